/*
 * Holds the auth key, contact, vendor, favourite flag and language that Gson serializes under the
 * annotated keys, all fixed in the constructor.
 */
package com.zaldalor.MyOrders.Model;

import com.google.gson.annotations.SerializedName;

public class FavouriteRequest {


    @SerializedName("auth_key")
    String auth_key;

    /**
     * This field is boxed, so a caller may pass null; under Gson's default settings a null field
     * is left out of the JSON.
     */
    @SerializedName("favorite")
    private Integer favorite;


    @SerializedName("contact_id")
    String contact_id;

    @SerializedName("language_id")
    private int language_id;

    @SerializedName("vendor_id")
    private String vendorId;


    public FavouriteRequest(String auth_key, String contact_id, String vendorId, Integer favorite, int language_id) {
        this.auth_key = auth_key;
        this.contact_id = contact_id;
        this.vendorId = vendorId;
        this.favorite = favorite;
        this.language_id = language_id;
    }
}
