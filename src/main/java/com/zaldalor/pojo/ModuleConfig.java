package com.zaldalor.pojo;

import java.io.Serializable;

import v1.JsonField;

/**
 * Same shape as ModuleSetting, but the flag key is "enable", not "enabled".
 */
public class ModuleConfig implements Serializable {

    @JsonField("disabled")
    private boolean disabled;
    @JsonField("enable")
    private boolean enable;
    @JsonField("name")
    private String name;
    @JsonField("type")
    private String type;

    /**
     * Both flags are stored as given; neither is derived from the other.
     */
    public ModuleConfig(boolean disabled, boolean enable, String name, String type) {
        this.disabled = disabled;
        this.enable = enable;
        this.name = name;
        this.type = type;
    }
}
