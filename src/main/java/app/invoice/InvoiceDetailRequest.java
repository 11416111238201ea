/*
 * Request body for fetching one invoice's details. Gson writes the fields under their snake_case
 * keys, and the language id goes out as a number.
 */
package app.invoice;

import com.google.gson.annotations.SerializedName;

public class InvoiceDetailRequest
{
    @SerializedName("auth_key")
    private String authKey;

    @SerializedName("contact_id")
    private String contactId;

    @SerializedName("user_id")
    private String userId;

    @SerializedName("invoice_id")
    private String invoiceId;

    @SerializedName("vendor_id")
    private String vendorId;

    @SerializedName("language_id")
    private int languageId;


    /**
     * Argument order is auth key, contact id, invoice id, user id, vendor id and then language id.
     * All but the last are Strings, so swapped arguments still compile.
     */
    public InvoiceDetailRequest( String authKey, String contactId, String invoiceId,
                                  String userId, String vendorId, int languageId)
    {
        this.authKey = authKey;
        this.contactId = contactId;
        this.invoiceId = invoiceId;
        this.userId = userId;
        this.vendorId = vendorId;
        this.languageId = languageId;
    }
}
