/*
 * Supplies the body for a request about one promotion. It holds an auth key, the contact,
 * promotion and vendor ids, and a numeric language id; all are set once in the constructor and
 * written by Gson under their snake_case keys.
 */
package app.promotion.model;

import com.google.gson.annotations.SerializedName;

public class PromotionRequest
{

	@SerializedName("auth_key")
	private String authKey;

	@SerializedName("contact_id")
	private String contactId;

	@SerializedName("promotion_id")
	private String promotionId;

	@SerializedName("vendor_id")
	private String vendorId;

	@SerializedName("language_id")
	private int languageId;

	public PromotionRequest(String authKey, String contactId, String promotionId, String vendorId, int languageId)
	{
		this.authKey = authKey;
		this.contactId = contactId;
		this.promotionId = promotionId;
		this.vendorId = vendorId;
		this.languageId = languageId;
	}
}
