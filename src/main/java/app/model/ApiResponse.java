/*
 * Gson-mapped reply carrying a GiftCard under "data" plus message and status strings, with getters
 * only, so Gson fills its fields when it reads the JSON.
 */
package app.model;

import com.zaldalor.pojo.GiftCard;

import com.google.gson.annotations.SerializedName;

public class ApiResponse {

    @SerializedName("data")
    private GiftCard data;

    @SerializedName("message")
    private String message;

    @SerializedName("status")
    private String status;

    public GiftCard getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }
}
