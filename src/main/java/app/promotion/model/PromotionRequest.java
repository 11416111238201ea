package app.promotion.model;

import json.JsonField;

public class PromotionRequest
{

	@JsonField("auth_key")
	private String authKey;

	@JsonField("contact_id")
	private String contactId;

	@JsonField("promotion_id")
	private String promotionId;

	@JsonField("vendor_id")
	private String vendorId;

	@JsonField("language_id")
	private int languageId;

	/**
	 * Four String arguments come before the int, so swapping promotionId and vendorId still
	 * compiles.
	 */
	public PromotionRequest(String authKey, String contactId, String promotionId, String vendorId, int languageId)
	{
		this.authKey = authKey;
		this.contactId = contactId;
		this.promotionId = promotionId;
		this.vendorId = vendorId;
		this.languageId = languageId;
	}
}
