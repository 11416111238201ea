package com.zaldalor.State.Model;

import serialization.JsonField;

/**
 * Request for the state list of one country. auth_key and vendor_id identify the caller;
 * language_id is an int, never null.
 */
public class StateRequest {
    @JsonField("auth_key")
    private String authKey;
    @JsonField("country_code")
    private String countryCode;
    @JsonField("vendor_id")
    private String vendorId;
    @JsonField("language_id")
    private int languageId;

    public StateRequest(String authKey, String countryCode, String vendorId, int languageId) {
        this.authKey = authKey;
        this.countryCode = countryCode;
        this.vendorId = vendorId;
        this.languageId = languageId;
    }
}
