package app.invoice;

import json.JsonField;

public class InvoiceDetailRequest
{
    @JsonField("auth_key")
    private String authKey;

    @JsonField("contact_id")
    private String contactId;

    @JsonField("user_id")
    private String userId;

    @JsonField("invoice_id")
    private String invoiceId;

    @JsonField("vendor_id")
    private String vendorId;

    @JsonField("language_id")
    private int languageId;


    /**
     * Parameter order differs from field order: invoiceId comes before userId, so swapping these
     * two strings compiles but sends wrong values.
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
