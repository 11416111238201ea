package app.promotion.model;

import java.io.Serializable;

import json.JsonField;

// Data Class to Parse Json Object Returned as Server Response
public class StorePromotionResponse implements Serializable {

    @JsonField("status")
    private String status;

    @JsonField("message")
    private String message;

    /**
     * data holds Promotion objects, so StorePromotions and Promotion must stay Serializable for
     * this response to serialize.
     */
    @JsonField("data")
    private StorePromotions data;

    //getter
    public StorePromotions getData() {
        return data;
    }

    //getter
    public String getMessage() {
        return message;
    }

    //getter
    public String getStatus() {
        return status;
    }
}
