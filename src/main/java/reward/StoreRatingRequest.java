/*
 * Request body for rating a store, written by Gson under snake_case keys. The constructor sets all
 * seven values, and only the message and store id can be read back.
 */
package reward;

import com.google.gson.annotations.SerializedName;

public class StoreRatingRequest 
{
	@SerializedName(value = "auth_key")
	private String authKey;

	@SerializedName(value = "contact_id")
	private String contactId;

	@SerializedName(value = "message")
	private String message;

	/**
	 * The rating is held as a String, so it is sent exactly as given rather than as a number.
	 */
	@SerializedName(value = "rating")
	private String rating;

	@SerializedName(value = "store_id")
	private String storeId;

	@SerializedName(value = "vendor_id")
	private String vendorId;

	/**
	 * A primitive int, so it is always written as a number.
	 */
	@SerializedName(value = "language_id")
	private int languageId;

	public StoreRatingRequest(String authKey, String contactId, String message, String rating, String storeId, String vendorId,
							  int languageId)
	{
		this.authKey = authKey;
		this.contactId = contactId;
		this.message = message;
		this.rating = rating;
		this.storeId = storeId;
		this.vendorId = vendorId;
		this.languageId = languageId;
	}

	public String getMessage() {
		return message;
	}
	public String getStore_id() {
		return storeId;
	}
}
