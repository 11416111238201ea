/*
 * Carries the auth, contact, vendor and language fields that BaseRequest has, plus a brand id and
 * a string sent under the JSON key "get".
 */
package com.zaldalor.Interest.Model;

import com.google.gson.annotations.SerializedName;

public class BrandRequest {

    @SerializedName("auth_key")
    private String authKey;
    @SerializedName("contact_id")
    private String contactId;
    @SerializedName("brand_id")
    private String brandId;
    @SerializedName("get")
    private String getKey;
    @SerializedName("vendor_id")
    private String vendorId;
    @SerializedName("language_id")
    private int languageId;

    /**
     * Parameters run authKey, brandId, contactId, getKey, vendorId, languageId, so swapping the
     * two id strings still compiles but sends each under the other's key.
     */
    public BrandRequest(String authKey, String brandId, String contactId, String getKey, String vendorId, int languageId) {
        this.authKey = authKey;
        this.brandId = brandId;
        this.contactId = contactId;
        this.getKey = getKey;
        this.vendorId = vendorId;
        this.languageId = languageId;
    }
}
