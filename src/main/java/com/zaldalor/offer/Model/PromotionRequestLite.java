package com.zaldalor.offer.Model;

import v1.JsonField;

/**
 * Promotion in lite version
 */

public class PromotionRequestLite {

    /**
     * The int IDs cannot be null and default to 0.
     */
    @JsonField("promotion_id")
    int promotionId;

    @JsonField("auth_key")
    String authKey;

    @JsonField("vendor_id")
    private String vendorId;

    @JsonField("language_id")
    private int languageId;

    /**
     * Same as PromotionRequest but with no contact_id, so the request carries no contact.
     */
    public PromotionRequestLite(int promotionId, String authKey, String vendorId, int languageId) {
        this.promotionId = promotionId;
        this.authKey = authKey;
        this.vendorId = vendorId;
        this.languageId = languageId;
    }
}
