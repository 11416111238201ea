package app.promotion.model;

import json.JsonField;

public class PromotionDetailsResponse
{

	@JsonField("status")
	private String status;

	@JsonField("message")
	private String message;

	@JsonField("data")
	private PromotionDetails data;
	
	// getter
	public String getMessage()
	{
		return message;
	}

	// getter
	public PromotionDetails getPromotionDetails()
	{
		// The data field is read through getPromotionDetails, not getData.
		return data;
	}

	// getter
	public String getStatus()
	{
		return status;
	}
}
