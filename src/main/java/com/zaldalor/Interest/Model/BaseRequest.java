/*
 * Request body with the auth key, contact id, vendor id and language id, which Gson writes under
 * the snake_case keys in the annotations; the int language id is always present, defaulting to 0,
 * never null.
 */
package com.zaldalor.Interest.Model;

import com.google.gson.annotations.SerializedName;

public class BaseRequest {

    @SerializedName("auth_key")
    String authKey;
    @SerializedName("contact_id")
    String contactId;
    @SerializedName("vendor_id")
    private String vendorId;
    @SerializedName("language_id")
    private int languageId;

    public BaseRequest(String authKey, String contactId, String vendorId, int languageId) {
        this.authKey = authKey;
        this.contactId = contactId;
        this.vendorId = vendorId;
        this.languageId = languageId;
    }
}
