/*
 * Wraps a server reply as status, message and a nested OrderNowInfo that Gson builds from "data".
 * getData returns null when the reply has no data key.
 */
package app.promotion.model;

import com.google.gson.annotations.SerializedName;

public class OrderNowResponse
{

	@SerializedName("status")
	private String status;

	@SerializedName("message")
	private String message;

	@SerializedName("data")
	private OrderNowInfo data;

	// getter
	public OrderNowInfo getData()
	{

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
