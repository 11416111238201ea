package app.promotion.model;

import json.JsonField;

public class OrderNowResponse
{

	@JsonField("status")
	private String status;

	@JsonField("message")
	private String message;

	@JsonField("data")
	private OrderNowInfo data;

	// getter
	public OrderNowInfo getData()
	{

		// data is null until filled, so check it before calling getOrderNowUrl.
		return data;
	}

	// getter
	public String getMessage()
	{
		return message;
	}

	// getter
	public String getStatus()
	{
		return status;
	}
}
