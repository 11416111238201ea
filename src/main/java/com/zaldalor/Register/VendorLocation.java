package com.zaldalor.Register;

import v1.c_2;

/**
 * Holds a vendor id, language id and coordinates; latitude and longitude are kept as strings.
 */
public class VendorLocation {
    @c_2("vendor_id")
    private String vendorId;
    @c_2("language_id")
    private int languageId;
    @c_2("latitude")
    private String latitude;
    @c_2("longitude")
    private String longitude;

    public VendorLocation(String vendorId, int languageId, String latitude, String longitude) {
        this.vendorId = vendorId;
        this.languageId = languageId;
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
