/*
 * Email login reply filled by Gson: a user profile under "data" plus "message" and "status"
 * strings, read through getters since nothing else assigns them.
 */
package com.zaldalor.Login.EmailLogin.Model;

import com.zaldalor.pojo.UserProfile;

import com.google.gson.annotations.SerializedName;

public class EmailLoginResponse {

    @SerializedName("data")
    UserProfile data;

    @SerializedName("message")
    String message;

    @SerializedName("status")
    String status;

    public UserProfile getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }
}
