/*
 * Gson-mapped reply to the matching-cities request, exposing the status, the message and the list
 * of matched cities read from the "data" field.
 */
package com.zaldalor.Search.MatchingCities.Model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MatchingCitiesResponse {
    @SerializedName("status")
    String status;
    @SerializedName("message")
    String message;
    @SerializedName("data")
    List<MatchingCity> data;

    public List<MatchingCity> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }

}
