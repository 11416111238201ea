package com.zaldalor.pojo;

import java.io.Serializable;

import v1.JsonField;

/**
 * Some flags are booleans (use_gift_card, allow_reward_redeem_from_customer) and others are
 * strings (redeem_giftcard_by_receipt_code, redeem_without_password, store_credit_enabled). Each
 * must be read by its own type.
 */
public class VendorInfo implements Serializable {

    @JsonField("vendor_id")
    private String vendorId;
    @JsonField("use_gift_card")
    private boolean useGiftCard;
    @JsonField("allow_reward_redeem_from_customer")
    private boolean allowRewardRedeemFromCustomer;
    @JsonField("vendor_name")
    private String vendorName;
    @JsonField("vendor_logo")
    private String vendorLogo;
    @JsonField("redeem_giftcard_by_receipt_code")
    private String redeemGiftcardByReceiptCode;
    @JsonField("redeem_without_password")
    private String redeemWithoutPassword;
    @JsonField("store_credit_enabled")
    private String storeCreditEnabled;
    @JsonField("brand_name")
    private String brandName;
    @JsonField("brand_logo")
    private String brandLogo;
    @JsonField("brand_id")
    private String brandId;
    @JsonField("currency_code")
    private String currencyCode;
    @JsonField("currency_symbol")
    private String currencySymbol;
    @JsonField("phone_no")
    private String phoneNo;
    @JsonField("address_block")
    private String addressBlock;
    @JsonField("brand_website")
    private String brandWebsite;
}
