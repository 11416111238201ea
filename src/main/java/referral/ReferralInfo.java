/*
 * Holds referral details from the data object of ReferralResponse: the link, code, message texts,
 * image and title. Four fields carry @Expose and four do not; this matters only when Gson is built
 * with excludeFieldsWithoutExposeAnnotation, in which case the unmarked fields stay null.
 */
package referral;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

public class ReferralInfo
{

	@Expose
	@SerializedName("referral_url")
	private String referralUrl;

	@Expose
	@SerializedName("message")
	private String message;

	@Expose
	@SerializedName("referral_code")
	private String referralCode;

	@SerializedName("subject")
	private String subject;

	/**
	 * A String rather than a boolean, so callers compare the server's text themselves.
	 */
	@Expose
	@SerializedName("allow_customer_referral")
	private String allowCustomerReferral;

	@SerializedName("referee_share_message")
	private String refereeShareMessage;

	@SerializedName("referral_image")
	private String referralImage;

	@SerializedName("referral_title")
	private String referralTitle;

	// getter
	public String getAllow_customer_referral()
	{
		return allowCustomerReferral;
	}

	// getter
	public String getReferee_share_message()
	{
		return refereeShareMessage;
	}

	// getter
	public String getReferral_image()
	{
		return referralImage;
	}

	// getter
	public String getReferral_title()
	{
		return referralTitle;
	}
}
