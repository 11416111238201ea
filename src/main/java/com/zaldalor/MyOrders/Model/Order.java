/*
 * Represents one order record in the order list reply: Gson fills each private field from the JSON
 * key in its annotation, and the getters return the values unchanged. Because it is Serializable,
 * an Order can be stored in a Bundle as a single extra.
 */
package com.zaldalor.MyOrders.Model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Order implements Serializable {
    /**
     * Every field is a String, including ids, total and date, so numeric JSON values arrive as
     * text and any arithmetic or date handling must parse them first.
     */
    @SerializedName("invoice_id")
    private String invoiceId;

    @SerializedName("store_invoice_id")
    private String storeInvoiceId;

    @SerializedName("store_name")
    private String storeName;

    @SerializedName("user_id")
    private String userId;

    @SerializedName("address")
    private String address;

    @SerializedName("city")
    private String city;

    @SerializedName("order_name")
    private String orderName;

    @SerializedName("state")
    private String state;

    @SerializedName("date_order")
    private String dateOrder;

    @SerializedName("total")
    private String total;

    @SerializedName("store_id")
    private String storeId;


    @SerializedName("username")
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
     * The getter name differs in case from the field; it returns the order_name value.
     */
    public String getOrdername() {
        return orderName;
    }

    public String getState() {
        return state;
    }

    /**
     * Returns the raw total text as sent, for example "12.50", with no formatting or currency
     * applied.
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
