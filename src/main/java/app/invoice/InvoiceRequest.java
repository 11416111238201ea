package app.invoice;

import json.JsonField;

/**
 * Request for one invoice. languageId is a primitive int, so it is always sent with a value.
 */
public class InvoiceRequest
{
    @JsonField("invoice_id")
    private String invoiceId;

    @JsonField("contact_id")
    private String contactId;

    @JsonField("auth_key")
    private String authKey;

    @JsonField("vendor_id")
    private String vendorId;

    @JsonField("language_id")
    private int languageId;

    public InvoiceRequest(String invoiceId,String contactId,String authKey,String vendorId,int languageId)
    {
        this.invoiceId = invoiceId;
        this.contactId = contactId;
        this.authKey = authKey;
        this.vendorId = vendorId;
        this.languageId = languageId;
    }
}
