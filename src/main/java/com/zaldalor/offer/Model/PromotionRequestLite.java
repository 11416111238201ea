/*
 * Same promotion request body as PromotionRequest but without contact_id: four fields, each sent
 * under the JSON key named in its annotation.
 */
package com.zaldalor.offer.Model;

import com.google.gson.annotations.SerializedName;

/**
 * Promotion in lite version
 */

public class PromotionRequestLite {

    @SerializedName("promotion_id")
    int promotionId;

    @SerializedName("auth_key")
    String authKey;

    @SerializedName("vendor_id")
    private String vendorId;

    @SerializedName("language_id")
    private int languageId;

    /**
     * No field has a default, so every value, including a languageId of 0, comes straight from
     * these arguments.
     */
    public PromotionRequestLite(int promotionId, String authKey, String vendorId, int languageId) {
        this.promotionId = promotionId;
        this.authKey = authKey;
        this.vendorId = vendorId;
        this.languageId = languageId;
    }
}
