/*
 * Gson-mapped reply of the login-extension call, holding the server's status text and its message.
 */
package session;

import com.google.gson.annotations.SerializedName;

public class ExtendLoginResponse {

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
