package app.promotion.model;

import java.io.Serializable;

import json.JsonField;

/**
 * There are twenty-two fields but only seven getters; store_id, in_my_promotion and others cannot
 * be read here.
 */
public class PromotionDetails implements Serializable
{

	@JsonField("address_block")
	private String addressBlock;

	/**
	 * This is the only primitive field. It reads false until set, so an absent value looks the
	 * same as an explicit false.
	 */
	@JsonField("allow_promotion_redeem_from_customer")
	private boolean allowPromotionRedeemFromCustomer;

	@JsonField("brand_logo")
	private String brandLogo;

	@JsonField("brand_name")
	private String brandName;

	@JsonField("description")
	private String description;

	@JsonField("end_date")
	private String endDate;

	@JsonField("in_my_promotion")
	private String inMyPromotion;

	@JsonField("name")
	private String name;

	@JsonField("promotion_id")
	private String promotionId;

	@JsonField("promotion_logo")
	private String promotionLogo;

	@JsonField("promotion_only")
	private String promotionOnly;

	@JsonField("promotion_type")
	private String promotionType;

	/**
	 * redeemed and viewed are Strings, unlike the boolean above, and have no getters.
	 */
	@JsonField("redeemed")
	private String redeemed;

	@JsonField("redeemed_date")
	private String redeemedDate;

	@JsonField("redeemption_type_code")
	private String redeemptionTypeCode;

	@JsonField("redeemption_type_message")
	private String redeemptionTypeMessage;

	@JsonField("special")
	private String special;

	@JsonField("store_id")
	private String storeId;

	@JsonField("vendor_logo")
	private String vendorLogo;

	@JsonField("vendor_name")
	private String vendorName;

	@JsonField("viewed")
	private String viewed;

	@JsonField("coupon_code")
	private String couponCode;

	// getter
	public String getCoupon_code()
	{
		return couponCode;
	}

	// getter
	public String getDescription()
	{
		return description;
	}

	// getter
	public String getEnd_date()
	{
		return endDate;
	}

	// getter
	public String getName()
	{
		return name;
	}

	// getter
	public String getPromotion_id()
	{
		return promotionId;
	}

	// getter
	public String getPromotion_logo()
	{
		return promotionLogo;
	}

	// getter
	public String getRedeemed_date()
	{
		return redeemedDate;
	}
}
