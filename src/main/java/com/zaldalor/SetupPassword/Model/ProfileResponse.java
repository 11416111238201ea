package com.zaldalor.SetupPassword.Model;

import serialization.JsonField;

/**
 * Profile response envelope: message and status text, with the profile under "data".
 */
public class ProfileResponse {
    @JsonField("message")
    private String message;
    @JsonField("status")
    String status;
    @JsonField("data")
    private UserProfile data;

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
