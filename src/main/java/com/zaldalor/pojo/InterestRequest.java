/*
 * Request body for one interest change, carrying the flag under the key enable along with the id
 * and name. It has no getters, so its values are read only by serialization.
 */
package com.zaldalor.pojo;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class InterestRequest implements Serializable {

    @SerializedName("enable")
    private boolean enable;
    @SerializedName("interest_id")
    private String interestId;
    @SerializedName("name")
    private String name;

    public InterestRequest(boolean enable, String interestId, String name) {
        this.enable = enable;
        this.interestId = interestId;
        this.name = name;
    }
}
