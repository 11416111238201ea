package com.zaldalor.StoreServices.Model;

import java.util.List;

import serialization.JsonField;

/**
 * Store search request. latitude and longitude are boxed Doubles and may be null. The services
 * list is stored as the same reference the caller passes.
 */
public class StoreServicesRequest {
    @JsonField("auth_key")
    String authKey;
    @JsonField("services")
    List<String> services;
    @JsonField("latitude")
    Double latitude;
    @JsonField("longitude")
    Double longitude;
    @JsonField("vendor_id")
    private String vendorId;
    @JsonField("language_id")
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
