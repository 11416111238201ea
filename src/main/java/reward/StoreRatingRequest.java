package reward;

import v1.c_2;

public class StoreRatingRequest 
{
	@c_2(value = "auth_key")
	private String authKey;

	@c_2(value = "contact_id")
	private String contactId;

	@c_2(value = "message")
	private String message;

	@c_2(value = "rating")
	private String rating;

	@c_2(value = "store_id")
	private String storeId;

	@c_2(value = "vendor_id")
	private String vendorId;

	@c_2(value = "language_id")
	private int languageId;

	/**
	 * There are no setters, so all values are fixed here. rating is passed as a String, while
	 * languageId is a primitive int.
	 */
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
	/**
	 * The getter keeps the snake_case name while the field is storeId.
	 */
	public String getStore_id() {
		return storeId;
	}
}
