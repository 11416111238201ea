package com.zaldalor.pojo;

import java.io.Serializable;

import v1.JsonField;

/**
 * Sends the flag as "enable", while Interest reads it as "enabled".
 */
public class InterestRequest implements Serializable {

    @JsonField("enable")
    private boolean enable;
    @JsonField("interest_id")
    private String interestId;
    @JsonField("name")
    private String name;

    /**
     * All three values are stored as given.
     */
    public InterestRequest(boolean enable, String interestId, String name) {
        this.enable = enable;
        this.interestId = interestId;
        this.name = name;
    }
}
