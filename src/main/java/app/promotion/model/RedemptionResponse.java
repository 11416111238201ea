/*
 * Wraps a redemption reply as status, message and a nested Redemption read from "data". getData
 * returns null when the server sends no data object.
 */
package app.promotion.model;

import com.google.gson.annotations.SerializedName;

public class RedemptionResponse
{

	@SerializedName("status")
	private String status;

	@SerializedName("message")
	private String message;

	@SerializedName("data")
	private Redemption data;

	// getter
	public Redemption getData()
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
