package com.zaldalor.MyOrders.Model;

import java.util.List;

/**
 * Wraps a list of orders with a status and message. data stays null until filled, so callers check
 * before iterating.
 */
public class OrderListResponse {


    @v1.c_2("data")
    private List<Order> data;



    @v1.c_2("status")
    private String status;



    @v1.c_2("message")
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
