package app.model.profile;

import app.json.annotation.JsonField;

/**
 * Read-only reply holding a status string and a message, filled in by deserialization.
 */
public class ProfileStatusResponse {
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
