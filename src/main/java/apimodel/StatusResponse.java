package apimodel;

import jsonannotations.JsonField;

/**
 * Status and message pair parsed from an API reply. It has no setters.
 */
public class StatusResponse {

    @JsonField("message")
    private String message;

    @JsonField("status")
    private String status;

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }
}
