package referral;

import json.JsonField;
import json.ResponseField;

public class ReferralMessageResponse
{

	/**
	 * Here data is a plain String, not an object, and has no getter.
	 */
	@ResponseField
	@JsonField("data")
	private String data;

	@ResponseField
	@JsonField("message")
	private String message;

	@ResponseField
	@JsonField("status")
	private String status;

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
