package com.zaldalor.pojo;

import java.io.Serializable;

import v1.JsonField;

/**
 * Carries separate "disabled" and "enabled" flags; neither is derived from the other.
 */
public class ModuleSetting implements Serializable {

    @JsonField("disabled")
    private boolean disabled;
    @JsonField("enabled")
    private boolean enabled;
    @JsonField("name")
    private String name;
    @JsonField("type")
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
     * Changes only enabled; disabled keeps its value.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
