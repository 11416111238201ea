/*
 * One interest option with an id, a display name and an on/off state, which setEnable can change
 * after parsing.
 */
package com.zaldalor.pojo;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class Interest implements Serializable {

    /**
     * The key here is enabled, while InterestRequest sends enable, so the same state travels under
     * different JSON keys in and out.
     */
    @SerializedName("enabled")
    private boolean enabled;
    @SerializedName("interest_id")
    private String interestId;
    @SerializedName("name")
    private String name;

    public Interest(boolean enabled, String interestId, String name) {
        this.enabled = enabled;
        this.interestId = interestId;
        this.name = name;
    }

    public String getInterest_id() {
        return interestId;
    }

    public String getName() {
        return name;
    }

    public boolean isEnable() {
        return enabled;
    }

    public void setEnable(boolean enabled) {
        this.enabled = enabled;
    }
}
