/*
 * Gson envelope for a single-store reply, with status, message and one Store under data.
 */
package com.zaldalor.SearchedStore.Model;

import com.google.gson.annotations.SerializedName;

public class StoreResponse {

    @SerializedName("data")
    private Store data;

    @SerializedName("message")
    private String message;

    @SerializedName("status")
    private String status;

    /**
     * Returns null when the reply carries no "data" object.
     */
    public Store getData() {
        return data;
    }

    public String getStatus() {
        return status;
    }
}
