/*
 * Request body that Gson serializes with snake_case JSON keys, carrying a contact id, a code to
 * confirm, an auth key, a vendor id and a numeric language id.
 */
package apimodel;

import com.google.gson.annotations.SerializedName;

public class ConfirmCodeRequest {

    @SerializedName("contact_id")
    private String contactId;

    @SerializedName("confirm_code")
    private String confirmCode;

    @SerializedName("auth_key")
    private String authKey;

    @SerializedName("vendor_id")
    private String vendorId;

    @SerializedName("language_id")
    private int languageId;

    /**
     * Stores each argument as given, with no null or empty checks; there are no setters, so the
     * values stay fixed after construction.
     */
    public ConfirmCodeRequest(String contactId, String confirmCode, String authKey, String vendorId, int languageId) {
        this.contactId = contactId;
        this.confirmCode = confirmCode;
        this.authKey = authKey;
        this.vendorId = vendorId;
        this.languageId = languageId;
    }
}
