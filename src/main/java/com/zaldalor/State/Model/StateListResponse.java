/*
 * Gson-mapped reply to a state list request, holding the server's message, its status and the
 * State entries under "data".
 */
package com.zaldalor.State.Model;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class StateListResponse {
    @SerializedName("message")
    String message;
    @SerializedName("status")
    String status;
    @SerializedName("data")
    List<State> data;

    public List<State> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }
}
