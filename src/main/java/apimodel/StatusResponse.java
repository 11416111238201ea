/*
 * Gson-filled response holding a status and a message; with no setters, a field missing from the
 * JSON stays null.
 */
package apimodel;

import com.google.gson.annotations.SerializedName;

public class StatusResponse {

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
