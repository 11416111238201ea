/*
 * Request body that Gson serializes with snake_case JSON keys, carrying an auth key, contact id,
 * phone number, country code, vendor id and numeric language id.
 */
package apimodel;

import com.google.gson.annotations.SerializedName;

public class PhoneLoginRequest {

    @SerializedName("auth_key")
    private String authKey;

    @SerializedName("contact_id")
    private String contactId;

    @SerializedName("phone_no")
    private String phoneNo;

    @SerializedName("country_code")
    private String countryCode;

    @SerializedName("vendor_id")
    private String vendorId;

    @SerializedName("language_id")
    private int languageId;

    /**
     * The auth key comes before the contact id here, unlike ConfirmCodeRequest, so callers must
     * not swap these two strings; values are stored unchecked.
     */
    public PhoneLoginRequest(String authKey, String contactId, String phoneNo, String countryCode, String vendorId, int languageId) {
        this.authKey = authKey;
        this.contactId = contactId;
        this.phoneNo = phoneNo;
        this.countryCode = countryCode;
        this.vendorId = vendorId;
        this.languageId = languageId;
    }
}
