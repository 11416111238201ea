package com.zaldalor.pojo;

import v1.JsonField;

public class ApiStatus {

    @JsonField("status")
    private String status;

    @JsonField("message")
    private String message;

    /**
     * Arguments are message first, then status, the reverse of the field order; swapping them
     * compiles without error.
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
