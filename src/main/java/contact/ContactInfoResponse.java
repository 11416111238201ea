package contact;

import com.google.gson.annotations.SerializedName;

/**
 * Status envelope returned by editContactInformation.
 */
public class ContactInfoResponse {
    @SerializedName("message")
    String message;
    @SerializedName("status")
    String status;

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }
}
