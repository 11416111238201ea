package confirmation;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of sendconfirmation.
 */
public class SendConfirmationResponse {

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
