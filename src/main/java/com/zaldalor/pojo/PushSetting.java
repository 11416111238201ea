/*
 * One push notification setting: code identifies it, enable is held as a string rather than a
 * boolean, and isSet is a separate boolean. Both enable and isSet have setters, so a parsed
 * setting can be edited in place before it is sent again.
 */
package com.zaldalor.pojo;

import com.google.gson.annotations.SerializedName;

public class PushSetting {

    @SerializedName("code")
    private String code;

    @SerializedName("category")
    private String category;

    @SerializedName("description")
    private String description;

    @SerializedName("enable")
    private String enable;

    @SerializedName("is_set")
    private boolean isSet;

    public String getCode() {
        return code;
    }

    public String getEnable() {
        return enable;
    }

    public boolean is_set() {
        return isSet;
    }

    public void setEnable(String enable) {
        this.enable = enable;
    }

    public void setIs_set(boolean is_set) {
        this.isSet = is_set;
    }
}
