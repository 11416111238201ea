package com.zaldalor.Login.PhoneLogin.Model;

import com.zaldalor.pojo.UserInfo;

import v1.c_2;

/**
 * Reply to the phone lookup. It has getters only, and its data is a UserInfo rather than a
 * UserProfile.
 */
public class CheckPhoneNoResponse {

    @c_2("data")
    private UserInfo data;

    @c_2("message")
    private String message;

    @c_2("status")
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
