package app.storelocator;

import jsonmapping.JsonField;

/**
 * Store record mapped from JSON by field name. Only some fields have getters, and store_id is the
 * only numeric one.
 */
public class StoreInfo {
    @JsonField("address1")
    private String address1;

    @JsonField("address2")
    private String address2;

    @JsonField("city")
    private String city;

    @JsonField("country")
    private String country;

    /**
     * Kept as a String rather than a boolean, so any check on it has to compare text.
     */
    @JsonField("is_favorite")
    private String isFavorite;

    @JsonField("phone")
    private String phone;

    @JsonField("state")
    private String state;

    @JsonField("store_id")
    private int storeId;

    @JsonField("venue_id")
    private String venueId;

    @JsonField("store_name")
    private String storeName;

    @JsonField("vendor_name")
    private String vendorName;

    @JsonField("vendor_id")
    private String vendorId;

    @JsonField("store_logo")
    private String storeLogo;

    @JsonField("venue_name")
    private String venueName;

    @JsonField("zipcode")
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
