package com.zaldalor.MyOrders.Model;

/**
 * Request body that sets the favourite flag for a vendor. favorite is a boxed Integer and may be
 * null, while language_id defaults to 0.
 */
public class FavouriteRequest {


    @v1.c_2("auth_key")
    String auth_key;

    @v1.c_2("favorite")
    private Integer favorite;


    @v1.c_2("contact_id")
    String contact_id;

    @v1.c_2("language_id")
    private int language_id;

    @v1.c_2("vendor_id")
    private String vendorId;


    public FavouriteRequest(String auth_key, String contact_id, String vendorId, Integer favorite, int language_id) {
        this.auth_key = auth_key;
        this.contact_id = contact_id;
        this.vendorId = vendorId;
        this.favorite = favorite;
        this.language_id = language_id;
    }
}
