/*
 * Status and message envelope whose data key Gson maps to an InterestsData; getData returns null
 * when the response has no data key.
 */
package com.zaldalor.Interest.Model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class InterestsResponse implements Serializable{

    @SerializedName("status")
    private String status;
    @SerializedName("message")
    private String message;
    @SerializedName("data")
    private InterestsData data;

    public InterestsData getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }
}
