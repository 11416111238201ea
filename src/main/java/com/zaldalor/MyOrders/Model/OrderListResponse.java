/*
 * Wraps the order list reply: Gson fills data with Order objects from the JSON array, plus status
 * and message; a key missing from the reply leaves its field null.
 */
package com.zaldalor.MyOrders.Model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OrderListResponse {


    @SerializedName("data")
    private List<Order> data;



    @SerializedName("status")
    private String status;



    @SerializedName("message")
    private String message;

    public List<Order> getData() {
        return data;
    }


    public String getMessage() {
        return message;
    }

    public String getStatus() {




        return status;
    }
}
