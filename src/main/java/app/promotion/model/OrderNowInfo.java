/*
 * Receives the data part of an order-now reply, with Gson mapping each field from its snake_case
 * key. Only the order URL has a getter, so the other fields are filled but not readable from
 * outside.
 */
package app.promotion.model;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class OrderNowInfo implements Serializable
{

	@SerializedName("auth_key")
	private String authKey;

	/**
	 * Declared as an int, while the request classes send contact_id as a String; Gson's int reader
	 * accepts a JSON number or a numeric string here.
	 */
	@SerializedName("contact_id")
	private int contactId;

	@SerializedName("expiry_date")
	private String expiryDate;

	@SerializedName("order_now_url")
	private String orderNowUrl;

	@SerializedName("promotion_code")
	private String promotionCode;

	@SerializedName("promotion_id")
	private String promotionId;

	// getter
	public String getOrderNowUrl()
	{
		return orderNowUrl;
	}
}
