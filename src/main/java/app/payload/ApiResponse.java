/*
 * Generic status and message envelope whose data field is read as a plain string, not as a nested
 * object.
 */
package app.payload;

import com.google.gson.annotations.SerializedName;

public class ApiResponse
{
    @SerializedName("data")
    private String data;

    @SerializedName("message")
    private String message;

    @SerializedName("status")
    private String status;

    public String getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }



}
