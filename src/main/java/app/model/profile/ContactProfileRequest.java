package app.model.profile;

import app.json.annotation.JsonField;

/**
 * Request body for a contact profile. Each field is serialized under the JSON key named in its
 * annotation.
 */
public class ContactProfileRequest {
    @JsonField("email")
    private String email;

    @JsonField("phone")
    private String phone;

    @JsonField("vendor_id")
    private String vendorId;

    @JsonField("language_id")
    private int languageId;

    public ContactProfileRequest(String email, String phone, String vendorId, int languageId) {
        this.email = email;
        this.phone = phone;
        this.vendorId = vendorId;
        this.languageId = languageId;
    }
}
