package com.zaldalor.offer.Model;

import com.zaldalor.SearchedStore.Model.StoreSummary;
import v1.JsonField;

import java.io.Serializable;
import java.util.List;

/**
 * All store detail information, along with empty field status and message.
 */

public class StoreDetailResponse implements Serializable {

    @JsonField("message")
    private String message;
    /**
     * Status is kept as a string, so callers compare its text.
     */
    @JsonField("status")
    private  String status;
    @JsonField("data")
    private List<StoreSummary> data;

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Returns the list under the "data" key as stored, not a copy; it is null when none was set.
     */
    public List<StoreSummary> getStoreDetailDataList() {
        return data;
    }
}
