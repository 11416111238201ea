/*
 * Status and message envelope whose data is parsed as a JsonRpcResult rather than an Invoice.
 */
package app.invoice;

import com.google.gson.annotations.SerializedName;

public class InvoiceResponse
{
    @SerializedName("data")
    private JsonRpcResult data;

    @SerializedName("message")
    private String message;

    @SerializedName("status")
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
