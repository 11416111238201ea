/*
 * Holds the smallest referral request body: contact id, auth key, vendor id and numeric language
 * id. Each is fixed by the constructor and written by Gson under its snake_case key.
 */
package referral;

import com.google.gson.annotations.SerializedName;

public class ReferralRequest
{

	@SerializedName("contact_id")
	private String contactId;

	@SerializedName("auth_key")
	private String authKey;

	@SerializedName("vendor_id")
	private String vendorId;

	@SerializedName("language_id")
	private int languageId;

	public ReferralRequest(String contactId, String authKey, String vendorId, int languageId)
	{
		this.contactId = contactId;
		this.authKey = authKey;
		this.vendorId = vendorId;
		this.languageId = languageId;
	}
}
