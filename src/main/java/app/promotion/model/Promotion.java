/*
 * Describes one promotion as Gson reads it from a list entry, with each field bound to its
 * snake_case JSON key. Every value, including the dates and the redeemed flag, is kept as a raw
 * String, so any parsing or comparison is left to callers. Only four fields have getters, and
 * these are named after the JSON keys rather than the Java fields. StorePromotions holds a list of
 * these objects.
 */
package app.promotion.model;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class Promotion implements Serializable
{

	@SerializedName("brand_logo")
	private String brandLogo;

	@SerializedName("brand_name")
	private String brandName;

	@SerializedName("description")
	private String description;

	@SerializedName("name")
	private String name;

	@SerializedName("end_date")
	private String endDate;

	@SerializedName("promotion_id")
	private String promotionId;

	@SerializedName("promotion_logo")
	private String promotionLogo;

	@SerializedName("promotion_type")
	private String promotionType;

	@SerializedName("special")
	private String special;

	@SerializedName("vendor_logo")
	private String vendorLogo;

	@SerializedName("vendor_name")
	private String vendorName;

	@SerializedName("redeemed_date")
	private String redeemedDate;

	/**
	 * Kept as a String rather than a boolean, so whatever text the server sends is stored as-is
	 * and callers must compare it themselves.
	 */
	@SerializedName("is_redeemed")
	private String isRedeemed;

	@SerializedName("redeem_option_type")
	private String redeemOptionType;

	@SerializedName("added_date")
	private String addedDate;

	@SerializedName("start_date")
	private String startDate;

	@SerializedName("type_code")
	private String typeCode;

	@SerializedName("coupon_code")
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
