/*
 * Builds the body for sending a referral by email. It holds the contact id and auth key, the given
 * email, and the vendor and numeric language ids, all set once in the constructor.
 */
package referral;

import com.google.gson.annotations.SerializedName;

public class ReferralEmailRequest
{

	@SerializedName("contact_id")
	private String contactId;

	@SerializedName("auth_key")
	private String authKey;

	@SerializedName("email")
	private String email;

	@SerializedName("vendor_id")
	private String vendorId;

	@SerializedName("language_id")
	private int languageId;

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
