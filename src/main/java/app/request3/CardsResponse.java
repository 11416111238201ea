package app.request3;

import com.zaldalor.pojo.GiftCardList;

import annotation.JsonField;

/**
 * Response envelope: the card list is read from the "data" key, and status and message are plain
 * strings.
 */
public class CardsResponse {
    @JsonField("status")
    private String status;
    @JsonField("message")
    private String message;
    @JsonField("data")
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
