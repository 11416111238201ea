/*
 * Groups the promotions of one store, as parsed from the data object of StorePromotionResponse:
 * the store's id and name plus a list of Promotion entries. getPromotion_list returns the field
 * itself, so it is null when the key is absent, and changes made to that list show up in this
 * object.
 */
package app.promotion.model;

import java.io.Serializable;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class StorePromotions implements Serializable {

    @SerializedName("promotion_list")
    private List<Promotion> promotionList;

    @SerializedName("store_id")
    private String storeId;

    @SerializedName("store_name")
    private String storeName;

    // getter
    public List<Promotion> getPromotion_list() {
        return promotionList;
    }

    // getter
    public String getStore_id() {
        return storeId;
    }

    // getter
    public String getStore_name() {
        return storeName;
    }
}
