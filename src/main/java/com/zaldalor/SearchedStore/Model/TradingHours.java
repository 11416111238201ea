/*
 * One day's opening window from Store's trading_hours list. Its keys are capitalised (DayTitle,
 * OpenHour, CloseHour), unlike the other models.
 */
package com.zaldalor.SearchedStore.Model;

import com.google.gson.annotations.SerializedName;

public class TradingHours {

    @SerializedName("CloseHour")
    private String closeHour;
    @SerializedName("DayTitle")
    private String dayTitle;

    /**
     * Hours stay as the raw strings the server sends and must be parsed before any time
     * comparison.
     */
    public String getCloseHour() {
        return closeHour;
    }

    public String getDayTitle() {
        return dayTitle;
    }

    @SerializedName("OpenHour")
    private String openHour;

    public String getOpenHour() {
        return openHour;
    }
}
