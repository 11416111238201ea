package app.request4;

import java.io.Serializable;

import app.json.JsonField;

public class StatusResponse implements Serializable {

    @JsonField("status")
    private String status;
    @JsonField("message")
    private String message;

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }

}
