/*
 * Builds the body for changing one setting. setting_code names the setting and enable carries its
 * new state as a String; the usual auth, contact, vendor and language fields come with them, all
 * set in the constructor.
 */
package setting;

import com.google.gson.annotations.SerializedName;

public class SettingUpdateRequest
{

	@SerializedName("auth_key")
	private String authKey;

	@SerializedName("contact_id")
	private String contactId;

	@SerializedName("enable")
	private String enable;

	@SerializedName("setting_code")
	private String settingCode;

	@SerializedName("vendor_id")
	private String vendorId;

	@SerializedName("language_id")
	private int languageId;

	public SettingUpdateRequest(String authKey, String contactId, String enable, String settingCode, String vendorId, int languageId)
	{
		this.authKey = authKey;
		this.contactId = contactId;
		this.enable = enable;
		this.settingCode = settingCode;
		this.vendorId = vendorId;
		this.languageId = languageId;
	}
}
