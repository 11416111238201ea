/*
 * Request body whose fields Gson writes under snake_case keys, for example vendorId as "vendor_id"
 * and isFavorite as a JSON boolean; the constructor sets every value, and there are no setters.
 */
package com.zaldalor.Favourite.Model;

import com.google.gson.annotations.SerializedName;

public class FavouriteRequest {

    @SerializedName("auth_key")
    private String authKey;

    @SerializedName("contact_id")
    private String contactId;

    @SerializedName("store_id")
    private String storeId;

    @SerializedName("is_favorite")
    private boolean isFavorite;

    @SerializedName("vendor_id")
    private String vendorId;

    @SerializedName("language_id")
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
