/*
 * Holds one store's details as read by Gson, with each field bound to the JSON key named in its
 * SerializedName annotation. Getters expose only address1, city, state, zipcode, store id, store
 * name and vendor name; this class does not read the other fields.
 */
package app.storelocator;

import com.google.gson.annotations.SerializedName;

public class StoreInfo {
    @SerializedName("address1")
    private String address1;

    @SerializedName("address2")
    private String address2;

    @SerializedName("city")
    private String city;

    @SerializedName("country")
    private String country;

    @SerializedName("is_favorite")
    private String isFavorite;

    @SerializedName("phone")
    private String phone;

    @SerializedName("state")
    private String state;

    /**
     * An int, so a missing or null store_id leaves it at 0 rather than null.
     */
    @SerializedName("store_id")
    private int storeId;

    @SerializedName("venue_id")
    private String venueId;

    @SerializedName("store_name")
    private String storeName;

    @SerializedName("vendor_name")
    private String vendorName;

    @SerializedName("vendor_id")
    private String vendorId;

    @SerializedName("store_logo")
    private String storeLogo;

    @SerializedName("venue_name")
    private String venueName;

    @SerializedName("zipcode")
    private String zipcode;

    public String getAddress1() {
        return address1;
    }

    public String getCity() {
        return city;
    }

    public String getState() {
        return state;
    }

    public String getZipcode() {
        return zipcode;
    }

    public int getStoreId() {
        return storeId;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getVendorName() {
        return vendorName;
    }
}
