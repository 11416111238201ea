/*
 * Holds the auth key and contact id that Gson writes as auth_key and contact_id in the extendLogin
 * body.
 */
package app.login;

import com.google.gson.annotations.SerializedName;

/**
 * Body of extendLogin: the session to renew.
 */
public class LoginRequest {

    @SerializedName("auth_key")
    private String authKey;

    @SerializedName("contact_id")
    private String contactId;

    public LoginRequest(String authKey, String contactId) {
        this.authKey = authKey;
        this.contactId = contactId;
    }
}
