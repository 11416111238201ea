/*
 * Response that Gson fills from the message and status keys, exposed read-only through getters.
 */
package app.model.profile;

import com.google.gson.annotations.SerializedName;

public class ProfileStatusResponse {
    @SerializedName("message")
    private String message;

    @SerializedName("status")
    private String status;

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }
}
