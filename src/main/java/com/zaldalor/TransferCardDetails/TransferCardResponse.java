package com.zaldalor.TransferCardDetails;

import app.json.annotation.JsonField;

public class TransferCardResponse {

    @JsonField("message")
    private String message;

    /**
     * The presenter compares this case-insensitively to OK, AUTH_FAIL and FAIL.
     */
    @JsonField("status")
    private String status;



    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }
}
