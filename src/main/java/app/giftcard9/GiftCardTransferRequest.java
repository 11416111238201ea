package app.giftcard9;

import serialization.JsonField;

public class GiftCardTransferRequest {
    @JsonField("auth_key")
    private String authKey;
    @JsonField("contact_id")
    private String contactId;
    @JsonField("from_gift_card_no")
    private String fromGiftCardNo;
    @JsonField("to_gift_card_no")
    private String toGiftCardNo;
    @JsonField("vendor_id")
    private String vendorId;

    public GiftCardTransferRequest(String authKey, String contactId, String fromGiftCardNo, String toGiftCardNo, String vendorId) {
        this.authKey = authKey;
        this.contactId = contactId;
        this.fromGiftCardNo = fromGiftCardNo;
        this.toGiftCardNo = toGiftCardNo;
        this.vendorId = vendorId;
    }

    /**
     * Only the card numbers have getters.
     */
    public String getFrom_gift_card_no() {
        return fromGiftCardNo;
    }

    public String getTo_gift_card_no() {
        return toGiftCardNo;
    }
}
