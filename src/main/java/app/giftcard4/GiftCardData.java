package app.giftcard4;

import v1.c_2;

/**
 * Only the account card URL has an accessor. The other fields are not read here.
 */
public class GiftCardData {
    @c_2("contact_id")
    private String contactId;
    @c_2("auth_key")
    private String authKey;
    @c_2("account_card_url")
    private String accountCardUrl;
    @c_2("expiry_date")
    private String expiryDate;

    public String getAccountCardUrl() {
        return accountCardUrl;
    }
}
