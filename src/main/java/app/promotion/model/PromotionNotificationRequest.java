package app.promotion.model;

import json.JsonField;

public class PromotionNotificationRequest
{

	@JsonField("auth_key")
	private String authKey;

	@JsonField("contact_id")
	private String contactId;

	@JsonField("notification_id")
	private String notificationId;

	@JsonField("promotion_id")
	private String promotionId;

	@JsonField("vendor_id")
	private String vendorId;

	@JsonField("language_id")
	private int languageId;

	/**
	 * Takes authKey before contactId, the reverse of ContactAuthRequest. Both are Strings, so a
	 * swapped call still compiles.
	 */
	public PromotionNotificationRequest(String authKey, String contactId, String notificationId, String promotionId,
			String vendorId, int languageId)
	{
		this.authKey = authKey;
		this.contactId = contactId;
		this.notificationId = notificationId;
		this.promotionId = promotionId;
		this.vendorId = vendorId;
		this.languageId = languageId;
	}
}
