/*
 * Gson request body holding the auth key, contact id, source and target gift card numbers and
 * vendor id under snake_case JSON names. Every field is set once in the constructor, and only the
 * two card numbers can be read back.
 */
package app.giftcard9;

import com.google.gson.annotations.SerializedName;

public class GiftCardTransferRequest {
    @SerializedName("auth_key")
    private String authKey;
    @SerializedName("contact_id")
    private String contactId;
    @SerializedName("from_gift_card_no")
    private String fromGiftCardNo;
    @SerializedName("to_gift_card_no")
    private String toGiftCardNo;
    @SerializedName("vendor_id")
    private String vendorId;

    public GiftCardTransferRequest(String authKey, String contactId, String fromGiftCardNo, String toGiftCardNo, String vendorId) {
        this.authKey = authKey;
        this.contactId = contactId;
        this.fromGiftCardNo = fromGiftCardNo;
        this.toGiftCardNo = toGiftCardNo;
        this.vendorId = vendorId;
    }

    /**
     * The getter names follow the JSON keys rather than the field names.
     */
    public String getFrom_gift_card_no() {
        return fromGiftCardNo;
    }

    public String getTo_gift_card_no() {
        return toGiftCardNo;
    }
}
