package app.giftcard9;

import java.util.List;

import com.zaldalor.pojo.GiftCard;

import serialization.JsonField;

/**
 * Response body for a card list. The list is read from the "data" key.
 */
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

    @JsonField("data")
    private List<GiftCard> cardList;
    @JsonField("message")
    private String message;
    @JsonField("status")
    private String status;
}
