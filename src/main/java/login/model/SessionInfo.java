package login.model;

import jsonannotation.JsonField;

/**
 * Session data serialized as JSON. language_id is an int, while the other identifiers are strings.
 */
public class SessionInfo {

  @JsonField("auth_key") private String authKey;
  @JsonField("contact_id") private String contactId;
  @JsonField("badgetype") private String badgeType;
  @JsonField("vendor_id") private String vendorId;
  @JsonField("language_id") private int languageId;

  /**
   * The last argument is stored as languageId.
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
