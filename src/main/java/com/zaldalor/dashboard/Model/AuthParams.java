/*
 * Request body carrying contact id, auth key, vendor id and language id under the JSON keys in its
 * annotations; all four are fixed at construction, and the constructor takes the auth key before
 * the contact id.
 */
package com.zaldalor.dashboard.Model;

import com.google.gson.annotations.SerializedName;

public class AuthParams {
    @SerializedName("contact_id")
    private String contactId;

    @SerializedName("auth_key")
    private String authKey;

    @SerializedName("language_id")
    private int languageId;

    @SerializedName("vendor_id")
    private String vendorId;

    public AuthParams(String authKey, String contactId,String vendorId,int languageId) {
        this.authKey = authKey;
        this.contactId = contactId;
        this.vendorId = vendorId;
        this.languageId = languageId;
    }
}
