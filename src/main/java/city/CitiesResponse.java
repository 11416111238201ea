/*
 * Holds the city-list reply as Gson fills it from the message, status and data keys; any key
 * absent from the JSON leaves its getter returning null.
 */
package city;

import java.util.List;

import com.google.gson.annotations.SerializedName;

/**
 * City-list response envelope.
 */
public class CitiesResponse {
    @SerializedName("message")
    String message;
    @SerializedName("status")
    String status;
    @SerializedName("data")
    List<City> data;

    public List<City> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }
}
