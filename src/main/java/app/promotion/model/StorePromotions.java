package app.promotion.model;

import java.io.Serializable;
import java.util.List;

import json.JsonField;

/**
 * Getters keep the snake_case of the JSON keys; the list getter returns the stored list itself.
 */
public class StorePromotions implements Serializable {

    @JsonField("promotion_list")
    private List<Promotion> promotionList;

    @JsonField("store_id")
    private String storeId;

    @JsonField("store_name")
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
