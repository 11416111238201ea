package com.zaldalor.StoreServices.Model;

import serialization.JsonField;

/**
 * One store service entry. description and status are parsed, but only the id and name are
 * exposed.
 */
public class StoreService {
    @JsonField("description")
    private String description;
    @JsonField("store_service_name")
    private String storeServiceName;
    @JsonField("store_service_id")
    private int storeServiceId;
    @JsonField("status")
    private boolean status;

    public int getStoreServiceId() {
        return storeServiceId;
    }

    public String getStoreServiceName() {
        return storeServiceName;
    }
}
