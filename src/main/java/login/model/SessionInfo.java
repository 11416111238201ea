/*
 * Gson-mapped session data: auth key, contact id, badge type, vendor id and numeric language id,
 * all set only through the constructor. No getters are exposed, so the fields are reached through
 * Gson's field mapping.
 */
package login.model;

import com.google.gson.annotations.SerializedName;

public class SessionInfo {

  @SerializedName("auth_key") private String authKey;
  @SerializedName("contact_id") private String contactId;
  @SerializedName("badgetype") private String badgeType;
  @SerializedName("vendor_id") private String vendorId;
  @SerializedName("language_id") private int languageId;

  /**
   * The last parameter is stored as languageId.
   */
  public SessionInfo(String authKey, String contactId, String badgeType,
                     String vendorId, int islanguageId) {
    this.authKey = authKey;
    this.contactId = contactId;
    this.badgeType = badgeType;
    this.vendorId = vendorId;
    this.languageId = islanguageId;
  }
}
