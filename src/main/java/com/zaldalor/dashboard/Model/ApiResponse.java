/*
 * Gson-mapped response envelope holding status and message strings plus a data object parsed as
 * AccountVerification, each read from the JSON key in its annotation and left null when that key
 * is absent.
 */
package com.zaldalor.dashboard.Model;

import com.google.gson.annotations.SerializedName;

public class ApiResponse {
    @SerializedName("status")
     private String status;
    @SerializedName("message")
     private String message;
    @SerializedName("data")
    AccountVerification data;

    public ApiResponse() {
    }

    public AccountVerification getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }
}
