/*
 * Wraps a promotion-detail reply as status, message and a PromotionDetails object. Here the
 * accessor for "data" is named getPromotionDetails, while the other response classes call theirs
 * getData.
 */
package app.promotion.model;

import com.google.gson.annotations.SerializedName;

public class PromotionDetailsResponse
{

	@SerializedName("status")
	private String status;

	@SerializedName("message")
	private String message;

	@SerializedName("data")
	private PromotionDetails data;
	
	// getter
	public String getMessage()
	{
		return message;
	}

	// getter
	public PromotionDetails getPromotionDetails()
	{
		return data;
	}

	// getter
	public String getStatus()
	{
		return status;
	}
}
