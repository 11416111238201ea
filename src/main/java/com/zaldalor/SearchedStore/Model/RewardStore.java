/*
 * Gson model of one store in a reward-store result, with every JSON value held as a String under
 * the snake_case key given by @SerializedName. Instances come from RewardStoreResponse's data list
 * and are read through underscore-named getters that mirror those keys. Some fields are filled
 * during parsing but have no getter.
 */
package com.zaldalor.SearchedStore.Model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Serializable works here because every field is a String, so the whole object can be written out
 * without extra handling.
 */
public class RewardStore implements Serializable{


    @SerializedName( "address1" )
    private String address1;

    @SerializedName( "address2" )
    private String address2;

    public String getBrand_name() {
        return brandName;
    }

    @SerializedName( "brand_name" )
    private String brandName;

    public String getCity() {
        return city;
    }

    /**
     * Distance arrives as text, so callers must parse it before sorting or comparing; for example
     * "1.5" and "10.2" sort in the wrong order as strings.
     */
    public String getDistance_km() {
        return distanceKm;
    }

    /**
     * The expired flag stays a String rather than a boolean, so any check must compare against the
     * exact text the server sends.
     */
    public String getIs_expired() {
        return isExpired;
    }

    /**
     * Coordinates are kept as the strings received and must be converted to numbers before they
     * are used for mapping or distance work.
     */
    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getReward_program_id() {
        return rewardProgramId;
    }

    public String getSpecial() {
        return special;
    }

    public String getState() {
        return state;
    }

    public String getStore_id() {
        return storeId;
    }

    public String getStore_name() {
        return storeName;
    }

    public String getZipcode() {
        return zipcode;
    }


    @SerializedName( "address_block" )
    private String addressBlock;

    @SerializedName( "allow_incentive" )
    private String allowIncentive;

    @SerializedName( "brand_logo" )
    private String brandLogo;

    @SerializedName( "city" )
    private String city;

    @SerializedName( "distance_km" )
    private String distanceKm;

    @SerializedName( "is_expired" )
    private String isExpired;

    @SerializedName( "is_favorite" )
    private String isFavorite;

    @SerializedName( "latitude" )
    private String latitude;

    @SerializedName( "longitude" )
    private String longitude;

    @SerializedName( "promotion_id" )
    private String promotionId;

    /**
     * Reward program id is a String here, so callers compare it as text, not numerically.
     */
    @SerializedName( "reward_program_id" )
    private String rewardProgramId;

    @SerializedName( "special" )
    private String special;

    @SerializedName( "state" )
    private String state;

    @SerializedName( "store_credit" )
    private String storeCredit;

    @SerializedName( "store_id" )
    private String storeId;

    @SerializedName( "store_logo" )
    private String storeLogo;

    @SerializedName( "store_name" )
    private String storeName;

    @SerializedName( "vendor_id" )
    private String vendorId;

    @SerializedName( "zipcode" )
    private String zipcode;

    public String getAddress1() {
        return address1;
    }

    public String getAddress2() {
        return address2;
    }

}
