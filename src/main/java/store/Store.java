/*
 * Serializable store record filled from JSON. Only the store id and name have getters, named
 * getStore_id and getStore_name after the JSON keys rather than the field names.
 */
package store;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

/**
 * JSON keys map through SerializedName; every value, even coordinates and distance, is held as a
 * String.
 */
public class Store implements Serializable {

    @SerializedName("store_id")
    private String storeId;
    @SerializedName("store_name")
    private String storeName;
    @SerializedName("address_block")
    private String addressBlock;
    @SerializedName("open_time")
    private String openTime;
    @SerializedName("latitude")
    private String latitude;
    @SerializedName("longitude")
    private String longitude;
    /**
     * Held as text, so it must be parsed before any numeric comparison or sorting.
     */
    @SerializedName("distance_km")
    private String distanceKm;
    @SerializedName("phone")
    private String phone;
    @SerializedName("email")
    private String email;
    @SerializedName("store_logo")
    private String storeLogo;

    public String getStore_id() {
        return storeId;
    }

    public String getStore_name() {
        return storeName;
    }
}
