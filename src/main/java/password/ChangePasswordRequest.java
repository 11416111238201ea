/*
 * Builds the Gson body of a change-password request from the session keys, both passwords and the
 * language id, each written under its SerializedName key.
 */
package password;

import com.google.gson.annotations.SerializedName;

/**
 * Request for changePassword. The constructor takes the new password before the old one.
 */
public class ChangePasswordRequest {
    @SerializedName("auth_key")
    private String authKey;
    @SerializedName("contact_id")
    private String contactId;
    @SerializedName("new_password")
    private String newPassword;
    @SerializedName("old_password")
    private String oldPassword;
    @SerializedName("language_id")
    private int languageId;

    /**
     * Both passwords are Strings, so a swapped pair still compiles; pass the new password first
     * and the old one second, as declared.
     */
    public ChangePasswordRequest(String authKey, String contactId, String newPassword, String oldPassword, int languageId) {
        this.authKey = authKey;
        this.contactId = contactId;
        this.newPassword = newPassword;
        this.oldPassword = oldPassword;
        this.languageId = languageId;
    }
}
