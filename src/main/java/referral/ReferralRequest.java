package referral;

import json.JsonField;

public class ReferralRequest
{

	@JsonField("contact_id")
	private String contactId;

	@JsonField("auth_key")
	private String authKey;

	@JsonField("vendor_id")
	private String vendorId;

	@JsonField("language_id")
	private int languageId;

	/**
	 * Same order as ContactAuthRequest: contactId comes before authKey, the reverse of the
	 * promotion requests.
	 */
	public ReferralRequest(String contactId, String authKey, String vendorId, int languageId)
	{
		this.contactId = contactId;
		this.authKey = authKey;
		this.vendorId = vendorId;
		this.languageId = languageId;
	}
}
