/*
 * Gson-mapped reply body for registration: the "data", "message" and "status" JSON keys fill a
 * user profile and two strings, which only getters expose.
 */
package com.zaldalor.Register.Model;

import com.zaldalor.pojo.UserProfileDetail;

import com.google.gson.annotations.SerializedName;

public class RegisterResponse {
    @SerializedName("data")
    UserProfileDetail data;
    @SerializedName("message")
    private String message;
    @SerializedName("status")
    private String status;

    public UserProfileDetail getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }
}
