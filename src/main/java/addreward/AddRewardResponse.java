package addreward;

import com.google.gson.annotations.SerializedName;

/**
 * Response body for adding a physical reward card: only the status and the server message.
 */
public class AddRewardResponse {
    @SerializedName("status")
    private String status;
    @SerializedName("message")
    private String message;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
