/*
 * Gson-mapped reply to a store services request, holding the server's message and status plus the
 * StoreService list under "data".
 */
package com.zaldalor.StoreServices.Model;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class StoreServicesResponse {
    @SerializedName("message")
    private String message;
    @SerializedName("status")
    private String status;
    @SerializedName("data")
    private List<StoreService> data;

    public List<StoreService> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }
}
