package app.invoice;

import json.JsonField;

/**
 * One invoice from a lookup. Dates and total are kept as strings, just as the server sends them.
 */
public class Invoice {
    @JsonField("invoice_id")
    private String invoiceId;

    @JsonField("curbside_check_in_status")
    private String curbsideCheckInStatus;

    @JsonField("date_order")
    private String dateOrder;

    @JsonField("store_invoice_id")
    private String storeInvoiceId;

    @JsonField("date_needed")
    private String dateNeeded;

    @JsonField("total")
    private String total;

    @JsonField("invoice_status")
    private String invoiceStatus;

    /**
     * Parsed from the response but not exposed by any getter.
     */
    @JsonField("total_qty")
    private int totalQty;

    @JsonField("reorder_url")
    private String reorderUrl;

    @JsonField("customer")
    private Customer customer;

    public String getCurbsideCheckInStatus() {
        return curbsideCheckInStatus;
    }

    public Customer getCustomer() {
        return customer;
    }

    public String getDateNeeded() {
        return dateNeeded;
    }

    public String getDateOrder() {
        return dateOrder;
    }

    public String getInvoiceId() {
        return invoiceId;
    }

    public String getInvoiceStatus() {
        return invoiceStatus;
    }

    /**
     * Returns the value parsed from reorder_url.
     */
    public String getOrderdetailurl() {
        return reorderUrl;
    }

    public String getStoreInvoiceId() {
        return storeInvoiceId;
    }

    /**
     * Returns total as received text, so parse it before doing arithmetic.
     */
    public String getTotalamount() {
        return total;
    }


}
