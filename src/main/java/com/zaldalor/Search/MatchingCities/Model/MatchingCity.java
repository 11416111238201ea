/*
 * One city suggestion, either read by Gson from the matching-cities reply or built directly. The
 * store-list screen joins its city name, state code and country name into the search text. The
 * country code is stored but has no getter.
 */
package com.zaldalor.Search.MatchingCities.Model;

import com.google.gson.annotations.SerializedName;

public class MatchingCity {

    @SerializedName("city_name")
    private String cityName;

    @SerializedName("country_code")
    private String countryCode;

    @SerializedName("country_name")
    private String countryName;

    @SerializedName("state_code")
    private String stateCode;

    public MatchingCity(String cityName, String countryCode, String countryName, String stateCode) {
        this.cityName = cityName;
        this.countryCode = countryCode;
        this.countryName = countryName;
        this.stateCode = stateCode;
    }

    public String getCity_name() {
        return cityName;
    }

    public String getCountry_name() {
        return countryName;
    }

    public String getState_code() {
        return stateCode;
    }

}
