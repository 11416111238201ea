/*
 * Request body that pairs a device token and device type with the caller's auth key, contact id
 * and vendor.
 */
package app.payload;

import com.google.gson.annotations.SerializedName;

public class DeviceInfoRequest
{
    @SerializedName("auth_key")
    private String authKey;

    @SerializedName("contact_id")
    private String contactId;

    @SerializedName("device_token")
    private String deviceToken;

    @SerializedName("device_type")
    private String deviceType;

    @SerializedName("vendor_id")
    private String vendorId;


    /**
     * Parameters follow the field order, and all five are Strings, so the compiler cannot catch
     * swapped arguments.
     */
    public DeviceInfoRequest(String authKey, String contactId, String deviceToken, String deviceType,String vendorId)
    {
        this.authKey = authKey;
        this.contactId = contactId;
        this.deviceToken = deviceToken;
        this.deviceType = deviceType;
        this.vendorId = vendorId;
    }
}
