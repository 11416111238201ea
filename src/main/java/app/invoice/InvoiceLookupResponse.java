package app.invoice;

import json.JsonField;

/**
 * Envelope whose data holds a single Invoice object rather than a string.
 */
public class InvoiceLookupResponse
{
    @JsonField("data")
    private Invoice data;

    @JsonField("message")
    private String message;

    @JsonField("status")
    private String status;

    public Invoice getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }


}
