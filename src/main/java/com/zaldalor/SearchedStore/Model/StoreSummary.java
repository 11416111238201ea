/*
 * Serializable short form of a store, filled by Gson: name, address block, city, coordinates,
 * phone, logo and id. Only the name and address block have getters.
 */
package com.zaldalor.SearchedStore.Model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class StoreSummary implements Serializable {

    @SerializedName("address_block")
    private String addressBlock;

    @SerializedName("city")
    private String city;

    @SerializedName("latitude")
    private String latitude;

    @SerializedName("longitude")
    private String longitude;

    @SerializedName("phone")
    private String phone;

    @SerializedName("store_logo")
    private String storeLogo;

    @SerializedName("store_name")
    private String storeName;

    public String getAddress_block() {
        return addressBlock;
    }

    public String getStoreName() {
        return storeName;
    }

    /**
     * The store id is an int that defaults to 0 when the key is absent, so a missing id reads as
     * 0.
     */
    @SerializedName("store_id")
    private int storeId;
}
