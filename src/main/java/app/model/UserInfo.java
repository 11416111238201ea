/*
 * Gson-mapped holder for an auth key, contact id, gift card number, pin code and vendor id, whose
 * snake_case JSON keys map to camelCase fields; it is filled through its constructor or by
 * deserialization.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class UserInfo {

    @SerializedName("auth_key")
    private String authKey;

    @SerializedName("contact_id")
    private String contactId;

    @SerializedName("gift_card_no")
    private String giftCardNo;

    @SerializedName("pin_code")
    private String pinCode;

    @SerializedName("vendor_id")
    private String vendorId;

    public UserInfo(String authKey, String contactId, String giftCardNo, String pinCode, String vendorId) {
        this.authKey = authKey;
        this.contactId = contactId;
        this.giftCardNo = giftCardNo;
        this.pinCode = pinCode;
        this.vendorId = vendorId;
    }

    /**
     * This is the only getter, so the other four fields have no getter.
     */
    public String getGift_card_no() {
        return giftCardNo;
    }
}
