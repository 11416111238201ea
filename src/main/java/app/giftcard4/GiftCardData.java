/*
 * Gson model of the data object in a gift card reply; of its mapped fields, only the account card
 * URL has a getter.
 */
package app.giftcard4;

import com.google.gson.annotations.SerializedName;

public class GiftCardData {
    @SerializedName("contact_id")
    private String contactId;
    @SerializedName("auth_key")
    private String authKey;
    @SerializedName("account_card_url")
    private String accountCardUrl;
    @SerializedName("expiry_date")
    private String expiryDate;

    public String getAccountCardUrl() {
        return accountCardUrl;
    }
}
