/*
 * Gson-filled reply to a phone number check, holding a UserInfo under "data" together with
 * "message" and "status" strings, all exposed through read-only getters.
 */
package com.zaldalor.Login.PhoneLogin.Model;

import com.zaldalor.pojo.UserInfo;

import com.google.gson.annotations.SerializedName;

public class CheckPhoneNoResponse {

    @SerializedName("data")
    private UserInfo data;

    @SerializedName("message")
    private String message;

    @SerializedName("status")
    private String status;

    public UserInfo getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }
}
