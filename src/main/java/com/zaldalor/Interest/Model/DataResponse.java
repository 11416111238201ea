package com.zaldalor.Interest.Model;

import com.google.gson.annotations.SerializedName;
import com.zaldalor.pojo.UserAccount;

/**
 * Same status/message envelope as InterestsResponse, but data maps to one UserAccount, which is null
 * when the key is missing.
 */
public class DataResponse {
    @SerializedName("status")
    private String status;
    @SerializedName("message")
    private String message;
    @SerializedName("data")
    private UserAccount data;

    public UserAccount getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }
}
