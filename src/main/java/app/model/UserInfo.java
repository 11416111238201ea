package app.model;

import annotation.JsonField;

public class UserInfo {

    @JsonField("auth_key")
    private String authKey;

    @JsonField("contact_id")
    private String contactId;

    @JsonField("gift_card_no")
    private String giftCardNo;

    @JsonField("pin_code")
    private String pinCode;

    @JsonField("vendor_id")
    private String vendorId;

    public UserInfo(String authKey, String contactId, String giftCardNo, String pinCode, String vendorId) {
        this.authKey = authKey;
        this.contactId = contactId;
        this.giftCardNo = giftCardNo;
        this.pinCode = pinCode;
        this.vendorId = vendorId;
    }

    /**
     * The getter name follows the JSON key, not the field name.
     */
    public String getGift_card_no() {
        return giftCardNo;
    }
}
