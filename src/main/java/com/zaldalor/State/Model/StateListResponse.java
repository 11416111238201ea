package com.zaldalor.State.Model;

import java.util.List;

import serialization.JsonField;

/**
 * State-list response envelope. data may hold any number of entries.
 */
public class StateListResponse {
    @JsonField("message")
    String message;
    @JsonField("status")
    String status;
    @JsonField("data")
    List<State> data;

    public List<State> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }
}
