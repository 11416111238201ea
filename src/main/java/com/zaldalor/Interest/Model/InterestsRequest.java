/*
 * Request body that sends a list of InterestRequest entries for one brand, together with the auth
 * key, contact, vendor and language ids under their snake_case JSON keys.
 */
package com.zaldalor.Interest.Model;

import com.google.gson.annotations.SerializedName;
import com.zaldalor.pojo.InterestRequest;

import java.util.List;

public class InterestsRequest {

    @SerializedName("auth_key")
    private String authKey;
    @SerializedName("contact_id")
    private String contactId;
    @SerializedName("brand_id")
    private String brandId;
    @SerializedName("interests")
    private List<InterestRequest> interests;
    @SerializedName("vendor_id")
    private String vendorId;
    @SerializedName("language_id")
    private int languageId;

    /**
     * The list is kept by reference, so changes the caller makes before serialization show up in
     * the body; brandId comes before contactId here.
     */
    public InterestsRequest(String authKey, String brandId, String contactId, List<InterestRequest> interests, String vendorId, int languageId) {
        this.authKey = authKey;
        this.brandId = brandId;
        this.contactId = contactId;
        this.interests = interests;
        this.vendorId = vendorId;
        this.languageId = languageId;
    }
}
