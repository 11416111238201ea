package com.zaldalor.Favourite.Model;

import serialization.JsonField;

/**
 * Only message and status are exposed; data is parsed but has no getter.
 */
public class FavouriteResponse {

    @JsonField("message")
    String message;

    @JsonField("data")
    String data;

    @JsonField("status")
    String status;

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }
}
