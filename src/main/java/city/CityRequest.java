/*
 * Request body that Gson serializes under the annotated keys. The constructor fills every field
 * and nothing changes them afterwards. Being an int, languageId is always sent and is never null.
 */
package city;

import com.google.gson.annotations.SerializedName;

/**
 * Request for the city list of one state of one country.
 */
public class CityRequest {
    @SerializedName("state_code")
    private String stateCode;
    @SerializedName("country_code")
    private String countryCode;
    @SerializedName("vendor_id")
    private String vendorId;
    @SerializedName("language_id")
    private int languageId;

    public CityRequest(String stateCode, String countryCode, String vendorId, int languageId) {
        this.stateCode = stateCode;
        this.countryCode = countryCode;
        this.vendorId = vendorId;
        this.languageId = languageId;
    }
}
