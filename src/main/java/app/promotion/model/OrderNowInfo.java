package app.promotion.model;

import java.io.Serializable;

import json.JsonField;

/**
 * There is no constructor or setter, so fields keep Java defaults until filled; only orderNowUrl
 * is readable.
 */
public class OrderNowInfo implements Serializable
{

	@JsonField("auth_key")
	private String authKey;

	@JsonField("contact_id")
	private int contactId;

	@JsonField("expiry_date")
	private String expiryDate;

	@JsonField("order_now_url")
	private String orderNowUrl;

	@JsonField("promotion_code")
	private String promotionCode;

	@JsonField("promotion_id")
	private String promotionId;

	// getter
	public String getOrderNowUrl()
	{
		return orderNowUrl;
	}
}
