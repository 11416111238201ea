/*
 * Gson envelope for a reward-store reply, with status, message and a data list of RewardStore, all
 * set only by parsing because there are no setters.
 */
package com.zaldalor.SearchedStore.Model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RewardStoreResponse {

    @SerializedName("message")
    String message;

    @SerializedName("status")
    String status;

    @SerializedName("data")
    List<RewardStore> data;

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Returns null when the reply has no "data" key.
     */
    public List<RewardStore> getData() {
        return data;
    }
}
