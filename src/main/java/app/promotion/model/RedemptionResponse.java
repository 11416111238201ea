package app.promotion.model;

import json.JsonField;

public class RedemptionResponse
{

	@JsonField("status")
	private String status;

	@JsonField("message")
	private String message;

	@JsonField("data")
	private Redemption data;

	// getter
	public Redemption getData()
	{
		// Returns the held Redemption, which is null when no data was set.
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
