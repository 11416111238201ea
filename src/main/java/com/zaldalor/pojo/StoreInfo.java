/*
 * Describes one store parsed from JSON: brand and store names and logos, vendor and store ids,
 * coordinates, postal address, email, fax and phone. It has only the default constructor and no
 * accessors, so its values are set and read only through reflection such as Gson.
 */
package com.zaldalor.pojo;

import com.google.gson.annotations.SerializedName;

public class StoreInfo {

    @SerializedName("brand_name")
    private String brandName;

    @SerializedName("store_name")
    private String storeName;

    @SerializedName("brand_logo")
    private String brandLogo;

    @SerializedName("store_logo")
    private String storeLogo;

    @SerializedName("vendor_id")
    private String vendorId;

    @SerializedName("store_id")
    private String storeId;

    /**
     * Latitude and longitude are strings, so they must be parsed into numbers before any distance
     * math; a malformed value fails only at that point.
     */
    @SerializedName("latitude")
    private String latitude;

    @SerializedName("longitude")
    private String longitude;

    @SerializedName("address_block")
    private String addressBlock;

    @SerializedName("address1")
    private String address1;

    @SerializedName("address2")
    private String address2;

    @SerializedName("city")
    private String city;

    @SerializedName("country")
    private String country;

    @SerializedName("email")
    private String email;

    @SerializedName("zipcode")
    private String zipcode;

    @SerializedName("state")
    private String state;

    @SerializedName("fax")
    private String fax;

    @SerializedName("phone")
    private String phone;

}
