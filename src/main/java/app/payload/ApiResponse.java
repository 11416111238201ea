package app.payload;

import json.JsonField;

/**
 * Common response envelope whose data arrives as a plain string, not a nested object.
 */
public class ApiResponse
{
    @JsonField("data")
    private String data;

    @JsonField("message")
    private String message;

    @JsonField("status")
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
