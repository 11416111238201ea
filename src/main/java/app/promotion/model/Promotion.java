package app.promotion.model;

import java.io.Serializable;

import json.JsonField;

/**
 * Only four of the eighteen fields have getters; the rest cannot be read through this class.
 */
public class Promotion implements Serializable
{

	@JsonField("brand_logo")
	private String brandLogo;

	@JsonField("brand_name")
	private String brandName;

	@JsonField("description")
	private String description;

	@JsonField("name")
	private String name;

	@JsonField("end_date")
	private String endDate;

	@JsonField("promotion_id")
	private String promotionId;

	@JsonField("promotion_logo")
	private String promotionLogo;

	@JsonField("promotion_type")
	private String promotionType;

	@JsonField("special")
	private String special;

	@JsonField("vendor_logo")
	private String vendorLogo;

	@JsonField("vendor_name")
	private String vendorName;

	@JsonField("redeemed_date")
	private String redeemedDate;

	/**
	 * Dates and is_redeemed are kept as raw Strings, so any parsing or comparison falls to the
	 * caller.
	 */
	@JsonField("is_redeemed")
	private String isRedeemed;

	@JsonField("redeem_option_type")
	private String redeemOptionType;

	@JsonField("added_date")
	private String addedDate;

	@JsonField("start_date")
	private String startDate;

	@JsonField("type_code")
	private String typeCode;

	@JsonField("coupon_code")
	private String couponCode;

	// getter
	public String getCoupon_code()
	{
		return couponCode;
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
	public String getRedeem_option_type()
	{
		return redeemOptionType;
	}
}
