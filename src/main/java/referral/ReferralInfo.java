package referral;

import json.JsonField;
import json.ResponseField;

public class ReferralInfo
{

	@ResponseField
	@JsonField("referral_url")
	private String referralUrl;

	@ResponseField
	@JsonField("message")
	private String message;

	@ResponseField
	@JsonField("referral_code")
	private String referralCode;

	@JsonField("subject")
	private String subject;

	@ResponseField
	@JsonField("allow_customer_referral")
	private String allowCustomerReferral;

	@JsonField("referee_share_message")
	private String refereeShareMessage;

	@JsonField("referral_image")
	private String referralImage;

	@JsonField("referral_title")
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
