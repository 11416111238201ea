/*
 * One store service in a services reply; only its id and name have getters, while the description
 * and status are read from the JSON but never exposed.
 */
package com.zaldalor.StoreServices.Model;

import com.google.gson.annotations.SerializedName;

public class StoreService {
    @SerializedName("description")
    private String description;
    @SerializedName("store_service_name")
    private String storeServiceName;
    @SerializedName("store_service_id")
    private int storeServiceId;
    @SerializedName("status")
    private boolean status;

    public int getStoreServiceId() {
        return storeServiceId;
    }

    public String getStoreServiceName() {
        return storeServiceName;
    }
}
