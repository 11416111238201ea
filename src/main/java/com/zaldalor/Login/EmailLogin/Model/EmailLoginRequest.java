/*
 * Gson request body for email login that carries a password and a user id, serialized under the
 * keys "password" and "user_id".
 */
package com.zaldalor.Login.EmailLogin.Model;

import com.google.gson.annotations.SerializedName;

public class EmailLoginRequest {

    @SerializedName("password")
    private String password;

    @SerializedName("user_id")
    private String userId;

    public EmailLoginRequest(String password, String userId) {
        this.password = password;
        this.userId = userId;
    }

}
