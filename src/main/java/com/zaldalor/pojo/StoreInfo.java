package com.zaldalor.pojo;

import v1.JsonField;

/**
 * Coordinates are strings and must be parsed before numeric use.
 */
public class StoreInfo {

    @JsonField("brand_name")
    private String brandName;

    @JsonField("store_name")
    private String storeName;

    @JsonField("brand_logo")
    private String brandLogo;

    @JsonField("store_logo")
    private String storeLogo;

    @JsonField("vendor_id")
    private String vendorId;

    @JsonField("store_id")
    private String storeId;

    @JsonField("latitude")
    private String latitude;

    @JsonField("longitude")
    private String longitude;

    /**
     * The address block is a separate key from address1 and address2.
     */
    @JsonField("address_block")
    private String addressBlock;

    /**
     * The key is "address1", whereas UserAccount maps its address1 field to "address".
     */
    @JsonField("address1")
    private String address1;

    @JsonField("address2")
    private String address2;

    @JsonField("city")
    private String city;

    @JsonField("country")
    private String country;

    @JsonField("email")
    private String email;

    @JsonField("zipcode")
    private String zipcode;

    @JsonField("state")
    private String state;

    @JsonField("fax")
    private String fax;

    @JsonField("phone")
    private String phone;

}
