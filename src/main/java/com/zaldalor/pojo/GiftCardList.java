/*
 * Groups a user's gift cards with a total balance and currency. total_balance is kept as a string.
 * stores is an untyped list whose JSON entries Gson turns into maps, lists or primitives.
 */
package com.zaldalor.pojo;

import java.io.Serializable;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class GiftCardList implements Serializable {

    @SerializedName("total_balance")
    private String totalBalance;
    @SerializedName("currency_code")
    private String currencyCode;
    @SerializedName("currency_symbol")
    private String currencySymbol;
    @SerializedName("cards")
    private List<GiftCard> cards;
    @SerializedName("stores")
    private List<Object> stores;

    public List<GiftCard> getCards() {
        return cards;
    }

    public String getCurrency_symbol() {
        return currencySymbol;
    }
}
