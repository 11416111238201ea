/*
 * Request body asking for the states of one country. It carries the auth key, country code, vendor
 * id and language id, and has no getters, so Gson reads the fields directly.
 */
package com.zaldalor.State.Model;

import com.google.gson.annotations.SerializedName;

public class StateRequest {
    @SerializedName("auth_key")
    private String authKey;
    @SerializedName("country_code")
    private String countryCode;
    @SerializedName("vendor_id")
    private String vendorId;
    @SerializedName("language_id")
    private int languageId;

    public StateRequest(String authKey, String countryCode, String vendorId, int languageId) {
        this.authKey = authKey;
        this.countryCode = countryCode;
        this.vendorId = vendorId;
        this.languageId = languageId;
    }
}
