package com.zaldalor.pojo;

import v1.JsonField;

/**
 * Only code and enable have getters.
 */
public class ClientModule {

    @JsonField("code_id")
    private String codeId;
    @JsonField("name")
    private String name;
    @JsonField("code")
    private String code;
    /**
     * The key is "enable", not "enabled".
     */
    @JsonField("enable")
    private boolean enable;

    public String getCode() {
        return code;
    }

    public boolean isEnable() {
        return enable;
    }
}
