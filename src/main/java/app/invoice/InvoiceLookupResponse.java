/*
 * Envelope for an invoice lookup with status, message and one Invoice under data; data stays null
 * if the key is absent.
 */
package app.invoice;

import com.google.gson.annotations.SerializedName;

public class InvoiceLookupResponse
{
    @SerializedName("data")
    private Invoice data;

    @SerializedName("message")
    private String message;

    @SerializedName("status")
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
