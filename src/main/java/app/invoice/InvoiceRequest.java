/*
 * Request body that identifies one invoice together with the caller's auth key, contact id, vendor
 * and language.
 */
package app.invoice;

import com.google.gson.annotations.SerializedName;

public class InvoiceRequest
{
    @SerializedName("invoice_id")
    private String invoiceId;

    @SerializedName("contact_id")
    private String contactId;

    @SerializedName("auth_key")
    private String authKey;

    @SerializedName("vendor_id")
    private String vendorId;

    @SerializedName("language_id")
    private int languageId;

    /**
     * The invoice id comes first here, unlike InvoiceDetailRequest. The four String parameters can
     * be swapped without a compile error.
     */
    public InvoiceRequest(String invoiceId,String contactId,String authKey,String vendorId,int languageId)
    {
        this.invoiceId = invoiceId;
        this.contactId = contactId;
        this.authKey = authKey;
        this.vendorId = vendorId;
        this.languageId = languageId;
    }
}
