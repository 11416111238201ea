/*
 * Gson model of the gift card API reply: a status string that the presenter checks for OK or
 * AUTH_FAIL, the payload data, and a message.
 */
package app.giftcard4;

import com.google.gson.annotations.SerializedName;

public class GiftCardResponse {
    @SerializedName("status")
    private String status;
    @SerializedName("data")
    private GiftCardData data;
    @SerializedName("message")
    private String message;

    public GiftCardData getData() {
        return data;
    }

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
