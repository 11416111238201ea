/*
 * Maps the merchant_settings object field by field under its snake_case keys. Each getter returns
 * the raw text, or null when the key is missing.
 */
package merchant;

import com.google.gson.annotations.SerializedName;

/**
 * The merchant's settings from GetMerchantSetting, kept by GlobalState. Every value is text;
 * callers parse the numbers and flags.
 */
public class MerchantSetting {

    /**
     * Because these fields are declared as String, Gson accepts quoted values and also bare
     * numbers or booleans from the server, and stores them as text.
     */
    @SerializedName("force_upgrade_version")
    private String force_upgrade_version;

    @SerializedName("country_code")
    private String country_code;

    @SerializedName("promotion_email_label")
    private String promotion_email_label;

    @SerializedName("allow_customer_app_rating")
    private String allow_customer_app_rating;

    /**
     * Holds a number as text, so a caller that parses it must handle null and non-numeric values
     * itself.
     */
    @SerializedName("expiry_min_for_promotion")
    private String expiry_min_for_promotion;

    /**
     * This flag and the two after it also arrive as text, so they compare as strings rather than
     * as booleans.
     */
    @SerializedName("enable_connect_gift_card")
    private String enable_connect_gift_card;

    @SerializedName("enable_gift_card_transfer_balance")
    private String enable_gift_card_transfer_balance;

    @SerializedName("set_default_gift_card")
    private String set_default_gift_card;

    public String getForce_upgrade_version() {
        return force_upgrade_version;
    }

    public String getCountry_code() {
        return country_code;
    }

    public String getPromotion_email_label() {
        return promotion_email_label;
    }

    public String getAllow_customer_app_rating() {
        return allow_customer_app_rating;
    }

    public String getExpiry_min_for_promotion() {
        return expiry_min_for_promotion;
    }

    public String getEnable_connect_gift_card() {
        return enable_connect_gift_card;
    }

    public String getEnable_gift_card_transfer_balance() {
        return enable_gift_card_transfer_balance;
    }

    public String getSet_default_gift_card() {
        return set_default_gift_card;
    }
}
