/*
 * Gson model of one store's detail: address, coordinates, phone, holiday hours, ids, and the
 * nested TradingHours and StoreService lists that are parsed from the same JSON. Most fields are
 * read-only, but the favourite flag has a setter, so it can change in memory without parsing the
 * object again.
 */
package com.zaldalor.SearchedStore.Model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Store implements Serializable{

    @SerializedName( "address1" )
    private String address1;

    @SerializedName( "address2" )
    private String address2;

    @SerializedName( "city" )
    private String city;

    @SerializedName( "country" )
    private String country;

    @SerializedName( "holidays_hours" )
    private String holidaysHours;

    /**
     * Bound to a real boolean, unlike the String flags in RewardStore; Gson leaves it false when
     * the key is missing.
     */
    @SerializedName( "is_favorite" )
    private boolean favorite;

    @SerializedName( "latitude" )
    private String latitude;

    /**
     * This key is capitalised, unlike the snake_case keys around it, and must match the JSON
     * exactly for the list to be filled.
     */
    @SerializedName( "StoreServices" )
    private List<StoreService> storeServices;

    @SerializedName( "longitude" )
    private String longitude;

    @SerializedName( "phone" )
    private String phone;

    @SerializedName( "state" )
    private String state;

    /**
     * The store id is an int here but a String in StoreRequest, so it has to be converted when it
     * is used to build that request.
     */
    @SerializedName( "store_id" )
    private int storeId;


    @SerializedName( "address_block" )
    private String addressBlock;

    @SerializedName( "distance_km" )
    private String distanceKm;

    public String getDistance_km() {
        return distanceKm;
    }

    /**
     * The POS store id is a String, separate from the int storeId.
     */
    @SerializedName( "pos_store_id" )
    private String posStoreId;

    public String getPos_store_id() {
        return posStoreId;
    }

    @SerializedName( "store_logo" )
    private String storeLogo;

    @SerializedName( "store_name" )
    private String storeName;

    /**
     * Returns null if the reply has no trading_hours key, so callers cannot assume a list.
     */
    public List<TradingHours> getTrading_hours() {
        return tradingHours;
    }

    @SerializedName( "trading_hours" )
    private List<TradingHours> tradingHours;

    public String getStoreName() {
        return storeName;
    }

    @SerializedName( "vendor_id" )
    private int vendorId;

    @SerializedName( "vendor_name" )
    private String vendorName;

    @SerializedName( "venue_id" )
    private int venueId;

    @SerializedName( "venue_name" )
    private String venueName;

    @SerializedName( "zipcode" )
    private String zipcode;

    public String getAddress1() {
        return address1;
    }

    public String getAddress2() {
        return address2;
    }

    public String getCity() {
        return city;
    }

    public String getHolidays_hours() {
        return holidaysHours;
    }

    public boolean getIsFavorite() {

        return favorite;

    }

    /**
     * Changes only this in-memory copy; nothing here sends the change to the server.
     */
    public void setIsFavorite(boolean favorite) {

        this.favorite= favorite;

    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getPhone() {
        return phone;
    }

    public String getState() {
        return state;
    }

    public int getStoreId() {
        return storeId;
    }

    public String getStoreLogo() {
        return storeLogo;
    }

    public List<StoreService> getStoreServices() {
        return storeServices;
    }

    public String getZipcode() {
        return zipcode;
    }

}
