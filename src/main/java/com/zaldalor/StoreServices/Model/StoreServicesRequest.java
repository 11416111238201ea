/*
 * Request body for store services near a location, carrying the auth key, a list of service
 * strings, latitude and longitude, vendor id and language id, all fixed by the constructor.
 */
package com.zaldalor.StoreServices.Model;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class StoreServicesRequest {
    @SerializedName("auth_key")
    String authKey;
    @SerializedName("services")
    List<String> services;
    /**
     * Latitude and longitude are boxed Doubles, so a null position is left out of the JSON under
     * Gson's defaults instead of being sent as 0.
     */
    @SerializedName("latitude")
    Double latitude;
    @SerializedName("longitude")
    Double longitude;
    @SerializedName("vendor_id")
    private String vendorId;
    @SerializedName("language_id")
    private int languageId;


    public StoreServicesRequest(String authKey, List<String> services, Double latitude, Double longitude, String vendorId, int languageId) {
        this.authKey = authKey;
        this.services = services;
        this.latitude = latitude;
        this.longitude = longitude;
        this.vendorId = vendorId;
        this.languageId = languageId;
    }
}
