/*
 * Gson-serialised body of the matching-cities request, holding the typed city text, auth key,
 * vendor id and language id; all are fixed at construction, with no setters or getters.
 */
package com.zaldalor.Search.MatchingCities.Model;

import com.google.gson.annotations.SerializedName;

public class MatchingCitiesRequest {

    @SerializedName("city")
    private String city;
    @SerializedName("language_id")
    private int languageId;
    @SerializedName("auth_key")
    private String authKey;
    @SerializedName("vendor_id")
    private String vendorId;

    public MatchingCitiesRequest(String authKey, String city, String vendorId, int languageId) {
        this.authKey = authKey;
        this.city = city;
        this.vendorId = vendorId;
        this.languageId = languageId;
    }

}
