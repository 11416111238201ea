/*
 * Reads a reply whose data is a plain string, not an object. Only status and message have getters,
 * so the data text is parsed but cannot be read from outside.
 */
package referral;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

public class ReferralMessageResponse
{

	@Expose
	@SerializedName("data")
	private String data;

	@Expose
	@SerializedName("message")
	private String message;

	@Expose
	@SerializedName("status")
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
