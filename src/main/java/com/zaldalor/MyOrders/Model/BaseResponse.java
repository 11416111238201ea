/*
 * Holds the status and message values that Gson maps from a server reply by their annotated JSON
 * keys, exposed through read-only getters.
 */
package com.zaldalor.MyOrders.Model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BaseResponse implements Serializable {


    @SerializedName("status")
    private String status;



    @SerializedName("message")
    private String message;


    public String getMessage() {
        return message;
    }

    public String getStatus() {

        return status;
    }
}
