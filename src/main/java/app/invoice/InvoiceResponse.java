package app.invoice;

import json.JsonField;

/**
 * Envelope whose data holds a nested result with its own error field, separate from status.
 */
public class InvoiceResponse
{
    @JsonField("data")
    private JsonRpcResult data;

    @JsonField("message")
    private String message;

    @JsonField("status")
    private String status;

    public JsonRpcResult getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }
}
