/*
 * Serializable state entry holding a country code, state code and display name. Gson builds it
 * from the state list reply, or the constructor builds it directly, and it can travel in an Intent
 * or Bundle.
 */
package com.zaldalor.State.Model;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class State implements Serializable {
    @SerializedName("country_code")
    private String countryCode;
    @SerializedName("state_code")
    private String stateCode;
    @SerializedName("state_name")
    private String stateName;

    public State(String countryCode, String stateCode, String stateName) {
        this.countryCode = countryCode;
        this.stateCode = stateCode;
        this.stateName = stateName;
    }

    public String getState_code() {
        return stateCode;
    }

    public String getState_name() {
        return stateName;
    }
}
