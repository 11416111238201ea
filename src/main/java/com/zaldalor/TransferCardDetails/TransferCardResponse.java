/*
 * Gson model of the transfer reply: a status string the presenter branches on and a message shown
 * to the user.
 */
package com.zaldalor.TransferCardDetails;

import com.google.gson.annotations.SerializedName;

public class TransferCardResponse {

    @SerializedName("message")
    private String message;

    @SerializedName("status")
    private String status;



    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }
}
