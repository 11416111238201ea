package setting;

import json.JsonField;

public class SettingUpdateRequest
{

	@JsonField("auth_key")
	private String authKey;

	@JsonField("contact_id")
	private String contactId;

	/**
	 * enable is a String, not a boolean, so callers pass its text form.
	 */
	@JsonField("enable")
	private String enable;

	@JsonField("setting_code")
	private String settingCode;

	@JsonField("vendor_id")
	private String vendorId;

	@JsonField("language_id")
	private int languageId;

	/**
	 * authKey comes before contactId, as in the promotion requests.
	 */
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
