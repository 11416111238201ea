/*
 * Pairs a status string with a message, read from or written to the JSON keys status and message.
 */
package com.zaldalor.pojo;

import com.google.gson.annotations.SerializedName;

public class ApiStatus {

    @SerializedName("status")
    private String status;

    @SerializedName("message")
    private String message;

    /**
     * Arguments come message first and then status, the reverse of the field order.
     */
    public ApiStatus(String message, String status) {
        this.message = message;
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }
}
