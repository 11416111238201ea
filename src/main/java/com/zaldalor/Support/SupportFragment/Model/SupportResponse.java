/*
 * Wraps the support info request's JSON reply: a status, a message, and the SupportInfo payload
 * under data, which SupportActivity receives through onSupportResponseSuccess.
 */
package com.zaldalor.Support.SupportFragment.Model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SupportResponse implements Serializable {


    @SerializedName("status")
    private String status;

    @SerializedName("message")
    private String message;
    @SerializedName("data")
    private SupportInfo data;

    public SupportInfo getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }



}
