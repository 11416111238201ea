package store;

import java.io.Serializable;

import serialization.JsonField;

/**
 * JSON keys map through JsonField; every value, even coordinates and distance, is held as a
 * String.
 */
public class Store implements Serializable {

    @JsonField("store_id")
    private String storeId;
    @JsonField("store_name")
    private String storeName;
    @JsonField("address_block")
    private String addressBlock;
    @JsonField("open_time")
    private String openTime;
    @JsonField("latitude")
    private String latitude;
    @JsonField("longitude")
    private String longitude;
    @JsonField("distance_km")
    private String distanceKm;
    @JsonField("phone")
    private String phone;
    @JsonField("email")
    private String email;
    @JsonField("store_logo")
    private String storeLogo;

    /**
     * Only id and name are exposed through getters.
     */
    public String getStore_id() {
        return storeId;
    }

    public String getStore_name() {
        return storeName;
    }
}
