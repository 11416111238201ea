/*
 * Holds the request body for redeeming a coupon. The constructor fills every field once, and Gson
 * writes each field under the snake_case key given by its @SerializedName. There are no getters or
 * setters, so the values are fixed at construction and leave the object only through
 * serialization.
 */
package app.promotion.model;

import com.google.gson.annotations.SerializedName;

public class CouponRedeemRequest
{

	@SerializedName("auth_key")
	private String authKey;

	@SerializedName("contact_id")
	private String contactId;

	@SerializedName("promotion_id")
	private String promotionId;

	@SerializedName("coupon_code")
	private String couponCode;

	@SerializedName("store_id")
	private String storeId;

	@SerializedName("vendor_id")
	private String vendorId;

	/**
	 * Unlike the id fields, which are Strings, this is sent as a JSON number, and as a primitive
	 * it can never be null.
	 */
	@SerializedName("language_id")
	private int languageId;

	public CouponRedeemRequest(String authKey, String contactId, String promotionId, String couponCode, String storeId,
			String vendorId, int languageId)
	{
		this.authKey = authKey;
		this.contactId = contactId;
		this.promotionId = promotionId;
		this.couponCode = couponCode;
		this.storeId = storeId;
		this.vendorId = vendorId;
		this.languageId = languageId;
	}
}
