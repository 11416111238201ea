package app.storelocator;

import java.util.List;

import jsonmapping.JsonField;

/**
 * Wraps the store list together with the status text and message that come with it.
 */
public class StoreListResponse {
    @JsonField("status")
    private String status;

    @JsonField("message")
    private String message;

    @JsonField("data")
    private List<StoreInfo> data;

    public List<StoreInfo> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }
}
