package app.promotion;

import com.google.gson.annotations.SerializedName;

/**
 * A promotion tied to a geofence, as the geofence settings keep it: the hours it runs in and the
 * notification it posts.
 */
public class PromotionInfo {

    @SerializedName("promotion_id")
    private String promotionId;

    @SerializedName("type")
    private String type;

    @SerializedName("message")
    private String message;

    @SerializedName("start_hour")
    private String startHour;

    @SerializedName("end_hour")
    private String endHour;

    public String getPromotionId() {
        return promotionId;
    }

    public String getType() {
        return type;
    }

    public String getMessage() {
        return message;
    }

    public String getStartHour() {
        return startHour;
    }

    public String getEndHour() {
        return endHour;
    }
}
