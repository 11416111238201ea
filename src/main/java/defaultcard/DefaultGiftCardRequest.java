/*
 * Gson body of four strings, each under its SerializedName key, set once by the constructor and
 * never read back here.
 */
package defaultcard;

import com.google.gson.annotations.SerializedName;

/**
 * Request body for making one of the user's gift cards the default.
 */
public class DefaultGiftCardRequest {
    @SerializedName("auth_key")
    private String authKey;
    @SerializedName("contact_id")
    private String contactId;
    /**
     * Sent as a string, so any leading zeros in the card number are kept.
     */
    @SerializedName("gift_card_no")
    private String giftCardNo;
    @SerializedName("vendor_id")
    private String vendorId;

    public DefaultGiftCardRequest(String authKey, String contactId, String giftCardNo, String vendorId) {
        this.authKey = authKey;
        this.contactId = contactId;
        this.giftCardNo = giftCardNo;
        this.vendorId = vendorId;
    }
}
