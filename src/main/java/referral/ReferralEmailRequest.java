package referral;

import json.JsonField;

public class ReferralEmailRequest
{

	@JsonField("contact_id")
	private String contactId;

	@JsonField("auth_key")
	private String authKey;

	@JsonField("email")
	private String email;

	@JsonField("vendor_id")
	private String vendorId;

	@JsonField("language_id")
	private int languageId;

	/**
	 * contactId comes before authKey, with email third. Every argument but languageId is a String,
	 * so swaps compile.
	 */
	public ReferralEmailRequest(String contactId, String authKey, String email, String vendorId,
			int languageId)
	{
		this.contactId = contactId;
		this.authKey = authKey;
		this.email = email;
		this.vendorId = vendorId;
		this.languageId = languageId;
	}
}
