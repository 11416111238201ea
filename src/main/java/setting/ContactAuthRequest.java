/*
 * Packs the common identity fields (contact id, auth key, vendor id and language id) into a
 * request body. It is Serializable and has no getters, so its values leave the object only through
 * Gson or Java serialization.
 */
package setting;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class ContactAuthRequest implements Serializable
{

@SerializedName("contact_id")
private String contactId;
@SerializedName("auth_key")
private String authKey;
@SerializedName("vendor_id")
private String vendorId;
@SerializedName("language_id")
private int languageId;

public ContactAuthRequest(String contactId, String authKey, String vendorId, int languageId) {
this.contactId = contactId;
this.authKey = authKey;
this.vendorId = vendorId;
this.languageId = languageId;
}

}
