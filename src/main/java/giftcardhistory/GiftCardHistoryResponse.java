package giftcardhistory;

import java.util.List;

import com.google.gson.annotations.SerializedName;

import history.HistoryItem;

/**
 * Response body for the gift-card history. The items are read from the "data" key.
 */
public class GiftCardHistoryResponse {
    @SerializedName("status")
    private String status;
    @SerializedName("message")
    private String message;
    @SerializedName("data")
    private List<HistoryItem> data;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<HistoryItem> getData() {
        return data;
    }
}
