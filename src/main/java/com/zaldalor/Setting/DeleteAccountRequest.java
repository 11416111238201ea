/*
 * Body of the delete-account call, set once in the constructor and kept by the presenter so it can
 * be resent unchanged after a login extension.
 */
package com.zaldalor.Setting;

import com.google.gson.annotations.SerializedName;

public class DeleteAccountRequest {

    @SerializedName( "auth_key" )
    private String authKey;

    /**
     * contact_id is written as a JSON number here, whereas StoreRequest sends it as a string.
     */
    @SerializedName( "contact_id" )
    private int contactId;

    @SerializedName( "vendor_id" )
    private String vendorId;

    @SerializedName( "language_id" )
    private int languageId;

    public DeleteAccountRequest(String authKey, int contactId, String vendorId, int languageId) {
        this.authKey = authKey;
        this.contactId = contactId;
        this.vendorId = vendorId;
        this.languageId = languageId;
    }
}
