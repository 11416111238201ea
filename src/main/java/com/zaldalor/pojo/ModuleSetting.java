/*
 * Same shape as ModuleConfig, but the flag is read from the key enabled and has getters and a
 * setter. disabled and enabled are independent values, so a caller deciding whether a module is on
 * must check both.
 */
package com.zaldalor.pojo;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class ModuleSetting implements Serializable {

    @SerializedName("disabled")
    private boolean disabled;
    @SerializedName("enabled")
    private boolean enabled;
    @SerializedName("name")
    private String name;
    @SerializedName("type")
    private String type;

    public ModuleSetting(boolean disabled, boolean enabled, String name, String type) {
        this.disabled = disabled;
        this.enabled = enabled;
        this.name = name;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public boolean isDisabled() {
        return disabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Only enabled can change after construction; disabled, name and type keep their first values.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
