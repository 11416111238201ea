/*
 * Vendor settings parsed from JSON: vendor and brand ids, names and logos, currency, phone,
 * address, website, and flags for gift cards, reward redemption and store credit. use_gift_card
 * and allow_reward_redeem_from_customer are booleans that default to false, while the other three
 * flags are strings. With no accessors, its fields are reached only through reflection, for
 * example when a GiftCardProgram is parsed.
 */
package com.zaldalor.pojo;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class VendorInfo implements Serializable {

    @SerializedName("vendor_id")
    private String vendorId;
    @SerializedName("use_gift_card")
    private boolean useGiftCard;
    @SerializedName("allow_reward_redeem_from_customer")
    private boolean allowRewardRedeemFromCustomer;
    @SerializedName("vendor_name")
    private String vendorName;
    @SerializedName("vendor_logo")
    private String vendorLogo;
    /**
     * Like redeem_without_password and store_credit_enabled, this flag is held as text, so any
     * check must compare string values.
     */
    @SerializedName("redeem_giftcard_by_receipt_code")
    private String redeemGiftcardByReceiptCode;
    @SerializedName("redeem_without_password")
    private String redeemWithoutPassword;
    @SerializedName("store_credit_enabled")
    private String storeCreditEnabled;
    @SerializedName("brand_name")
    private String brandName;
    @SerializedName("brand_logo")
    private String brandLogo;
    @SerializedName("brand_id")
    private String brandId;
    @SerializedName("currency_code")
    private String currencyCode;
    @SerializedName("currency_symbol")
    private String currencySymbol;
    @SerializedName("phone_no")
    private String phoneNo;
    @SerializedName("address_block")
    private String addressBlock;
    @SerializedName("brand_website")
    private String brandWebsite;
}
