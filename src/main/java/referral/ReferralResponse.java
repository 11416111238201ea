package referral;

import json.JsonField;
import json.ResponseField;

public class ReferralResponse
{

	@ResponseField
	@JsonField("data")
	private ReferralInfo data;

	@ResponseField
	@JsonField("message")
	private String message;

	@ResponseField
	@JsonField("status")
	private String status;

	// getter
	public ReferralInfo getData()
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
