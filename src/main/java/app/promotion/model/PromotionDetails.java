/*
 * Holds the full detail of a single promotion, which Gson parses from the data object of
 * PromotionDetailsResponse. Most fields are Strings that mirror the JSON keys, including dates and
 * yes/no flags, so their formats are whatever the server sends. The getters cover only the text,
 * identity, logo and date fields; flags such as redeemed, viewed and in_my_promotion are stored
 * without accessors.
 */
package app.promotion.model;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class PromotionDetails implements Serializable
{

	@SerializedName("address_block")
	private String addressBlock;

	/**
	 * This is the only boolean field. Gson needs a JSON true/false value here, and when the key is
	 * missing the primitive keeps its default of false.
	 */
	@SerializedName("allow_promotion_redeem_from_customer")
	private boolean allowPromotionRedeemFromCustomer;

	@SerializedName("brand_logo")
	private String brandLogo;

	@SerializedName("brand_name")
	private String brandName;

	@SerializedName("description")
	private String description;

	@SerializedName("end_date")
	private String endDate;

	@SerializedName("in_my_promotion")
	private String inMyPromotion;

	@SerializedName("name")
	private String name;

	@SerializedName("promotion_id")
	private String promotionId;

	@SerializedName("promotion_logo")
	private String promotionLogo;

	@SerializedName("promotion_only")
	private String promotionOnly;

	@SerializedName("promotion_type")
	private String promotionType;

	@SerializedName("redeemed")
	private String redeemed;

	@SerializedName("redeemed_date")
	private String redeemedDate;

	/**
	 * The key's spelling must stay exactly as written, because Gson matches keys literally; a
	 * different spelling would leave this field null.
	 */
	@SerializedName("redeemption_type_code")
	private String redeemptionTypeCode;

	@SerializedName("redeemption_type_message")
	private String redeemptionTypeMessage;

	@SerializedName("special")
	private String special;

	@SerializedName("store_id")
	private String storeId;

	@SerializedName("vendor_logo")
	private String vendorLogo;

	@SerializedName("vendor_name")
	private String vendorName;

	@SerializedName("viewed")
	private String viewed;

	@SerializedName("coupon_code")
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
