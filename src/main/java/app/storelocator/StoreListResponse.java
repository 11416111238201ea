/*
 * Envelope of a store-list reply as read by Gson: a status string, a message and the StoreInfo
 * entries under "data".
 */
package app.storelocator;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class StoreListResponse {
    @SerializedName("status")
    private String status;

    @SerializedName("message")
    private String message;

    @SerializedName("data")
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
