package com.zaldalor.TransferCardDetails;

import com.google.gson.annotations.SerializedName;

/**
 * Body of the transfer call. The SerializedName keys define the wire names, so renaming the Java fields
 * does not change the payload.
 */
public class TransferCardRequest {


    @SerializedName("auth_key")
    private String authKey;

    @SerializedName("contact_id")
    private String contactId;

    @SerializedName("vendor_id")
    private String vendorId;

    /**
     * Holds the card number typed by the user.
     */
    @SerializedName("card_name")
    private String cardName;

    /**
     * Filled from LanguageHelper.getlanguage().
     */
    @SerializedName("language_id")
    private int languageId;

    public TransferCardRequest(String authKey, String contactId, String vendorId, String cardName, int languageId) {
        this.authKey = authKey;
        this.contactId = contactId;
        this.vendorId = vendorId;
        this.cardName = cardName;
        this.languageId = languageId;
    }
}
