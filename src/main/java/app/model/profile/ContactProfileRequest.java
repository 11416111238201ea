/*
 * Request body that Gson serializes under the keys email, phone, vendor_id and language_id. All
 * four values are fixed at construction, and the class has no getters or setters.
 */
package app.model.profile;

import com.google.gson.annotations.SerializedName;

public class ContactProfileRequest {
    @SerializedName("email")
    private String email;

    @SerializedName("phone")
    private String phone;

    @SerializedName("vendor_id")
    private String vendorId;

    @SerializedName("language_id")
    private int languageId;

    public ContactProfileRequest(String email, String phone, String vendorId, int languageId) {
        this.email = email;
        this.phone = phone;
        this.vendorId = vendorId;
        this.languageId = languageId;
    }
}
