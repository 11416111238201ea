package defaultcard;

import com.google.gson.annotations.SerializedName;

/**
 * Response body for setting the default gift card: only the status and the server message.
 */
public class DefaultGiftCardResponse {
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
