package history;

import java.util.List;

import com.google.gson.annotations.SerializedName;

/**
 * Response body for the reward history. The items are read from the "data" key.
 */
public class HistoryResponse {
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
