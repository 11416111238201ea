package app.promotion.model;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

// Data Class to Parse Json Object Returned as Server Response
public class StorePromotionResponse implements Serializable {

    @SerializedName("status")
    private String status;

    @SerializedName("message")
    private String message;

    /**
     * data holds Promotion objects, so StorePromotions and Promotion must stay Serializable for
     * this response to serialize.
     */
    @SerializedName("data")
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
