/*
 * Request body for fetching one store. The constructor sets every field once, and there are no
 * getters or setters, so the object is built complete and then written by Gson under the
 * snake_case keys.
 */
package com.zaldalor.SearchedStore.Model;

import com.google.gson.annotations.SerializedName;

public class StoreRequest {

    @SerializedName("auth_key")
    private String authKey;

    @SerializedName("store_id")
    private String storeId;

    @SerializedName("latitude")
    private String latitude;

    @SerializedName("longitude")
    private String longitude;

    @SerializedName("contact_id")
    String contactId;

    @SerializedName("vendor_id")
    private String vendorId;

    @SerializedName("language_id")
    private int languageId;

    /**
     * Five Strings come in a row, so swapping arguments such as latitude and longitude still
     * compiles but sends wrong values; languageId is written as a JSON number.
     */
    public StoreRequest(String authKey, String storeId, String latitude, String longitude, String contactId,String vendorId,int languageId) {
        this.authKey = authKey;
        this.storeId = storeId;
        this.latitude = latitude;
        this.longitude = longitude;
        this.contactId = contactId;
        this.vendorId = vendorId;
        this.languageId = languageId;
    }
}
