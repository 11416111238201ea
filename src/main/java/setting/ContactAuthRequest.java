package setting;

import java.io.Serializable;

import json.JsonField;

public class ContactAuthRequest implements Serializable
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
 * contactId comes first and authKey second, the reverse of the promotion and setting requests.
 */
public ContactAuthRequest(String contactId, String authKey, String vendorId, int languageId) {
this.contactId = contactId;
this.authKey = authKey;
this.vendorId = vendorId;
this.languageId = languageId;
}

}
