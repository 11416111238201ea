package com.zaldalor.StoreServices.Model;

import java.util.List;

import serialization.JsonField;

/**
 * Store-services response envelope: message and status text, with the service list under "data".
 */
public class StoreServicesResponse {
    @JsonField("message")
    private String message;
    @JsonField("status")
    private String status;
    @JsonField("data")
    private List<StoreService> data;

    public List<StoreService> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }
}
