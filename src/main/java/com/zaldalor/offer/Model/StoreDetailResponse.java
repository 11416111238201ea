/*
 * Holds a parsed store-detail reply. Gson fills message, status and a data list of StoreSummary
 * entries from the JSON, and the getters return them; any key missing from the reply leaves its
 * field null.
 */
package com.zaldalor.offer.Model;

import com.zaldalor.SearchedStore.Model.StoreSummary;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * All store detail information, along with empty field status and message.
 */

public class StoreDetailResponse implements Serializable {

    @SerializedName("message")
    private String message;
    @SerializedName("status")
    private  String status;
    @SerializedName("data")
    private List<StoreSummary> data;

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Returns the stored list object itself rather than a copy, and returns null when the reply
     * had no data key.
     */
    public List<StoreSummary> getStoreDetailDataList() {
        return data;
    }
}
