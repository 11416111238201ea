package app.payload;

import json.JsonField;

/**
 * Request body with the device token and type. Each field is written under the JSON key named in
 * its annotation.
 */
public class DeviceInfoRequest
{
    @JsonField("auth_key")
    private String authKey;

    @JsonField("contact_id")
    private String contactId;

    @JsonField("device_token")
    private String deviceToken;

    @JsonField("device_type")
    private String deviceType;

    @JsonField("vendor_id")
    private String vendorId;


    public DeviceInfoRequest(String authKey, String contactId, String deviceToken, String deviceType,String vendorId)
    {
        this.authKey = authKey;
        this.contactId = contactId;
        this.deviceToken = deviceToken;
        this.deviceType = deviceType;
        this.vendorId = vendorId;
    }
}
