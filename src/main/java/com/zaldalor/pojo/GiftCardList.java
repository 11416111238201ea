package com.zaldalor.pojo;

import java.io.Serializable;
import java.util.List;

import v1.JsonField;

public class GiftCardList implements Serializable {

    /**
     * The total is a string, while each card's balance is a double.
     */
    @JsonField("total_balance")
    private String totalBalance;
    @JsonField("currency_code")
    private String currencyCode;
    @JsonField("currency_symbol")
    private String currencySymbol;
    @JsonField("cards")
    private List<GiftCard> cards;
    @JsonField("stores")
    private List<Object> stores;

    /**
     * Returns the stored list itself, so edits change this object.
     */
    public List<GiftCard> getCards() {
        return cards;
    }

    public String getCurrency_symbol() {
        return currencySymbol;
    }
}
