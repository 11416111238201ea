/*
 * One client module parsed from JSON. Only code and the enable flag have getters.
 */
package com.zaldalor.pojo;

import com.google.gson.annotations.SerializedName;

public class ClientModule {

    @SerializedName("code_id")
    private String codeId;
    @SerializedName("name")
    private String name;
    @SerializedName("code")
    private String code;
    @SerializedName("enable")
    private boolean enable;

    public String getCode() {
        return code;
    }

    /**
     * Reads false when the JSON lacks enable, because a primitive boolean defaults to false.
     */
    public boolean isEnable() {
        return enable;
    }
}
