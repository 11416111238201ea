/*
 * Request body for password login by user id, serialized with vendor id and integer language id
 * under snake_case keys. PhoneLoginActivity builds one before validating and reads the password
 * back through the only getter.
 */
package com.zaldalor.Login.PhoneLogin.Model;

import com.google.gson.annotations.SerializedName;

public class LoginRequest {

    @SerializedName("password")
    private String password;

    @SerializedName("user_id")
    private String userId;

    @SerializedName("vendor_id")
    private String vendorId;

    @SerializedName("language_id")
    private int languageId;


    public LoginRequest(String password, String userId, String vendorId, int languageId) {
        this.password = password;
        this.userId = userId;
        this.vendorId = vendorId;
        this.languageId = languageId;
    }

    public String getPassword() {
        return password;
    }

}
