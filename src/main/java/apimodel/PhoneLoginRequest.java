package apimodel;

import jsonannotations.JsonField;

/**
 * JSON body for logging in by phone. Field names map to the snake_case keys. Values are fixed by
 * the constructor, and language_id is sent as a number.
 */
public class PhoneLoginRequest {

    @JsonField("auth_key")
    private String authKey;

    @JsonField("contact_id")
    private String contactId;

    @JsonField("phone_no")
    private String phoneNo;

    @JsonField("country_code")
    private String countryCode;

    @JsonField("vendor_id")
    private String vendorId;

    @JsonField("language_id")
    private int languageId;

    public PhoneLoginRequest(String authKey, String contactId, String phoneNo, String countryCode, String vendorId, int languageId) {
        this.authKey = authKey;
        this.contactId = contactId;
        this.phoneNo = phoneNo;
        this.countryCode = countryCode;
        this.vendorId = vendorId;
        this.languageId = languageId;
    }
}
