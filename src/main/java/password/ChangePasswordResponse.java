package password;

import com.google.gson.annotations.SerializedName;

/**
 * Status envelope returned by changePassword.
 */
public class ChangePasswordResponse {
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
