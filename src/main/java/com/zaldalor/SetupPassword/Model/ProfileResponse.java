/*
 * Gson-mapped reply that wraps one UserProfile under "data" along with the server's message and
 * status strings.
 */
package com.zaldalor.SetupPassword.Model;

import com.google.gson.annotations.SerializedName;

public class ProfileResponse {
    @SerializedName("message")
    private String message;
    @SerializedName("status")
    String status;
    @SerializedName("data")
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
