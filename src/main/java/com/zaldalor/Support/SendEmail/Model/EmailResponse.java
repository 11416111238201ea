/*
 * Holds the Gson-parsed reply to a support email submission: the status and message can be read
 * through getters, and the data payload is parsed as a GiftCardProgram but has no getter.
 */
package com.zaldalor.Support.SendEmail.Model;

import com.google.gson.annotations.SerializedName;
import com.zaldalor.pojo.GiftCardProgram;

import java.io.Serializable;

public class EmailResponse implements Serializable {
    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }

    @SerializedName("status")
    private String status;

    @SerializedName("message")
    private String message;
    @SerializedName("data")
    private GiftCardProgram data;
}
