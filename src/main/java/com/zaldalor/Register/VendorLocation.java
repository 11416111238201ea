/*
 * Request body that pairs a vendor and language with a latitude and longitude kept as strings.
 * Gson serializes it under the keys in each @SerializedName, and only the constructor sets the
 * fields.
 */
package com.zaldalor.Register;

import com.google.gson.annotations.SerializedName;

public class VendorLocation {
    @SerializedName("vendor_id")
    private String vendorId;
    @SerializedName("language_id")
    private int languageId;
    @SerializedName("latitude")
    private String latitude;
    @SerializedName("longitude")
    private String longitude;

    public VendorLocation(String vendorId, int languageId, String latitude, String longitude) {
        this.vendorId = vendorId;
        this.languageId = languageId;
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
