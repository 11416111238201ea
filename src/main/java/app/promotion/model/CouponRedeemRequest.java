package app.promotion.model;

import json.JsonField;

public class CouponRedeemRequest
{

	@JsonField("auth_key")
	private String authKey;

	@JsonField("contact_id")
	private String contactId;

	@JsonField("promotion_id")
	private String promotionId;

	@JsonField("coupon_code")
	private String couponCode;

	@JsonField("store_id")
	private String storeId;

	@JsonField("vendor_id")
	private String vendorId;

	@JsonField("language_id")
	private int languageId;

	/**
	 * Six of the seven arguments are Strings, so two swapped at a call site still compile.
	 * languageId is the only int.
	 */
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
