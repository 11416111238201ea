/*
 * Gson model for a gift-card list reply: the JSON "data" array maps to cardList, beside message
 * and status strings, read through getters only.
 */
package app.giftcard9;

import java.util.List;

import com.zaldalor.pojo.GiftCard;

import com.google.gson.annotations.SerializedName;

public class CardListResponse {
    public List<GiftCard> getCardList() {
        return cardList;
    }

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }

    @SerializedName("data")
    private List<GiftCard> cardList;
    @SerializedName("message")
    private String message;
    @SerializedName("status")
    private String status;
}
