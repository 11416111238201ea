package app.model;

import com.zaldalor.pojo.GiftCard;

import annotation.JsonField;

/**
 * Response envelope: a status and a message sent alongside a single GiftCard payload.
 */
public class ApiResponse {

    @JsonField("data")
    private GiftCard data;

    @JsonField("message")
    private String message;

    @JsonField("status")
    private String status;

    public GiftCard getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }
}
