/*
 * Gson model of one invoice with its nested customer. Dates, total and IDs stay as raw JSON
 * strings and only totalQty is numeric. Getters hand the values back unchanged, and two of them go
 * by names that differ from their JSON keys.
 */
package app.invoice;

import com.google.gson.annotations.SerializedName;

public class Invoice {
    @SerializedName("invoice_id")
    private String invoiceId;

    @SerializedName("curbside_check_in_status")
    private String curbsideCheckInStatus;

    @SerializedName("date_order")
    private String dateOrder;

    @SerializedName("store_invoice_id")
    private String storeInvoiceId;

    @SerializedName("date_needed")
    private String dateNeeded;

    @SerializedName("total")
    private String total;

    @SerializedName("invoice_status")
    private String invoiceStatus;

    /**
     * Read as an int; if the key is absent, Gson leaves it at 0.
     */
    @SerializedName("total_qty")
    private int totalQty;

    @SerializedName("reorder_url")
    private String reorderUrl;

    /**
     * Null when the JSON has no customer object, so callers of getCustomer must expect that.
     */
    @SerializedName("customer")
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
     * Returns the value of the reorder_url key.
     */
    public String getOrderdetailurl() {
        return reorderUrl;
    }

    public String getStoreInvoiceId() {
        return storeInvoiceId;
    }

    /**
     * Returns the total as the unparsed string from JSON, not as a number.
     */
    public String getTotalamount() {
        return total;
    }


}
