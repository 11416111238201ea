/*
 * Gson-mapped body for the account card request, holding the contact id, auth key, vendor id and
 * language id under their snake_case JSON names; the values are set only in the constructor.
 */
package app.request;

import com.google.gson.annotations.SerializedName;

public class AccountCardRequest {
    @SerializedName("contact_id")
    private String contactId;
    @SerializedName("auth_key")
    private String authKey;
    @SerializedName("vendor_id")
    private String vendorId;
    @SerializedName("language_id")
    private int languageId;

    public AccountCardRequest(String contactId, String authKey, String vendorId, int languageId) {
        this.contactId = contactId;
        this.authKey = authKey;
        this.vendorId = vendorId;
        this.languageId = languageId;
    }
}
