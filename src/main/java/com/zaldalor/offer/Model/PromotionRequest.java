/*
 * Holds the five values of a promotion request. Gson writes each field under the key in its
 * annotation, such as promotion_id, so renaming a Java field leaves the JSON unchanged, while
 * editing an annotation changes the wire name.
 */
package com.zaldalor.offer.Model;

import com.google.gson.annotations.SerializedName;

/**
 * Promotion Request, which need to set before do promotion http request.
 *
 */
public class PromotionRequest {

    @SerializedName("promotion_id")
    int promotionId;

    @SerializedName("contact_id")
    int contactId;

    @SerializedName("auth_key")
    String authKey;

    @SerializedName("vendor_id")
    private String vendorId;

    @SerializedName("language_id")
    private int languageId;

    /**
     * Stores every argument as given without any check. A null authKey or vendorId is therefore
     * passed on to serialization unchanged.
     */
    public PromotionRequest(int promotionId, int contactId, String authKey, String vendorId, int languageId) {
        this.promotionId = promotionId;
        this.contactId = contactId;
        this.authKey = authKey;
        this.vendorId = vendorId;
        this.languageId = languageId;
    }
}
