/*
 * Builds the body of a promotion request that is tied to a notification, adding notification_id to
 * the auth, contact, promotion and vendor keys. The fields are fixed by the constructor and read
 * only by Gson. The class also implements Serializable.
 */
package app.promotion.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PromotionNotificationRequest implements Serializable
{

	@SerializedName("auth_key")
	private String authKey;

	@SerializedName("contact_id")
	private String contactId;

	@SerializedName("notification_id")
	private String notificationId;

	@SerializedName("promotion_id")
	private String promotionId;

	@SerializedName("vendor_id")
	private String vendorId;

	@SerializedName("language_id")
	private int languageId;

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
