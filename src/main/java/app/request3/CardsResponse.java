/*
 * Gson model of a gift-card reply: the status and message strings, plus the JSON data object
 * mapped into a GiftCardList.
 */
package app.request3;

import com.zaldalor.pojo.GiftCardList;

import com.google.gson.annotations.SerializedName;

public class CardsResponse {
    @SerializedName("status")
    private String status;
    @SerializedName("message")
    private String message;
    @SerializedName("data")
    private GiftCardList cards;

    public String getStatus() {
        return this.status;
    }

    public String getMessage() {
        return this.message;
    }

    public GiftCardList getCards() {
        return this.cards;
    }
}
