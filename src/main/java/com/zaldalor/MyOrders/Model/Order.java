package com.zaldalor.MyOrders.Model;

import java.io.Serializable;

/**
 * Order record. Every value, including total and date, is kept as a string, so callers parse them.
 * storeId and username have no getter.
 */
public class Order implements Serializable {
    @v1.c_2("invoice_id")
    private String invoiceId;

    @v1.c_2("store_invoice_id")
    private String storeInvoiceId;

    @v1.c_2("store_name")
    private String storeName;

    @v1.c_2("user_id")
    private String userId;

    @v1.c_2("address")
    private String address;

    @v1.c_2("city")
    private String city;

    @v1.c_2("order_name")
    private String orderName;

    @v1.c_2("state")
    private String state;

    @v1.c_2("date_order")
    private String dateOrder;

    @v1.c_2("total")
    private String total;

    @v1.c_2("store_id")
    private String storeId;


    @v1.c_2("username")
    private String username;


    public String getInvoiceId() {
        return invoiceId;
    }

    public String getStoreInvoiceId() {
        return storeInvoiceId;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getAddress() {
        return address;
    }
    public String getCity() {
        return city;
    }

    /**
     * Returns the orderName field.
     */
    public String getOrdername() {
        return orderName;
    }

    public String getState() {
        return state;
    }

    /**
     * Returns the "total" field as received, unparsed.
     */
    public String getSpentTotal() {
        return total;
    }

    public String getDateOrder() {
        return dateOrder;
    }

    public String getUserId() {
        return userId;
    }
}
