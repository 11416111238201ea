package com.zaldalor.Register.Model;

import com.zaldalor.pojo.UserProfileDetail;

import v1.c_2;

/**
 * Server reply to registration: the user profile plus a message and a status, both as strings.
 */
public class RegisterResponse {
    @c_2("data")
    UserProfileDetail data;
    @c_2("message")
    private String message;
    @c_2("status")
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
