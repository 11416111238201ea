/*
 * Wraps a referral reply as status, message and a ReferralInfo built from the "data" object. All
 * three fields carry @Expose, so they are read even when Gson is set to require that annotation.
 */
package referral;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

public class ReferralResponse
{

	@Expose
	@SerializedName("data")
	private ReferralInfo data;

	@Expose
	@SerializedName("message")
	private String message;

	@Expose
	@SerializedName("status")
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
