package com.zaldalor.Favourite.Model;

import serialization.JsonField;

/**
 * Body of the favourite request. Each field is written under the JSON key named in its annotation;
 * is_favorite is a boolean and language_id a number.
 */
public class FavouriteRequest {

    @JsonField("auth_key")
    private String authKey;

    @JsonField("contact_id")
    private String contactId;

    @JsonField("store_id")
    private String storeId;

    @JsonField("is_favorite")
    private boolean isFavorite;

    @JsonField("vendor_id")
    private String vendorId;

    @JsonField("language_id")
    private int languageId;

    public FavouriteRequest(String authKey, String contactId, String storeId, boolean isFavorite, String vendorId, int languageId) {
        this.authKey = authKey;
        this.contactId = contactId;
        this.storeId = storeId;
        this.isFavorite = isFavorite;
        this.vendorId = vendorId;
        this.languageId = languageId;
    }
}
