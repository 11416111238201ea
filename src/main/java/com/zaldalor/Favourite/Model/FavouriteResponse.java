/*
 * Gson fills message, data and status from the matching response keys; only message and status
 * have getters.
 */
package com.zaldalor.Favourite.Model;

import com.google.gson.annotations.SerializedName;

public class FavouriteResponse {

    @SerializedName("message")
    String message;

    @SerializedName("data")
    String data;

    @SerializedName("status")
    String status;

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }
}
