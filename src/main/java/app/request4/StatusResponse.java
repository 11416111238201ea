/*
 * Read-only status and message that Gson fills from a response's "status" and "message" keys.
 */
package app.request4;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class StatusResponse implements Serializable {

    @SerializedName("status")
    private String status;
    @SerializedName("message")
    private String message;

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }

}
