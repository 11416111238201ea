package com.zaldalor.MyOrders.Model;

import java.io.Serializable;

/**
 * Status and message only, both as received strings, with no typed status code.
 */
public class BaseResponse implements Serializable {


    @v1.c_2("status")
    private String status;



    @v1.c_2("message")
    private String message;


    public String getMessage() {
        return message;
    }

    public String getStatus() {

        return status;
    }
}
