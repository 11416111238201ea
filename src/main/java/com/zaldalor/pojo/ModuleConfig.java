/*
 * Module entry with separate disabled and enable flags plus a name and type. Both flags are stored
 * as given and neither is derived from the other, so both can be true at once.
 */
package com.zaldalor.pojo;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class ModuleConfig implements Serializable {

    @SerializedName("disabled")
    private boolean disabled;
    @SerializedName("enable")
    private boolean enable;
    @SerializedName("name")
    private String name;
    @SerializedName("type")
    private String type;

    public ModuleConfig(boolean disabled, boolean enable, String name, String type) {
        this.disabled = disabled;
        this.enable = enable;
        this.name = name;
        this.type = type;
    }
}
