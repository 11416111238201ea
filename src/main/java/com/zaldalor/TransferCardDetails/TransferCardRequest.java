package com.zaldalor.TransferCardDetails;

import app.json.annotation.JsonField;

/**
 * Body of the transfer call. The JsonField keys define the wire names, so renaming the Java fields
 * does not change the payload.
 */
public class TransferCardRequest {


    @JsonField("auth_key")
    private String authKey;

    @JsonField("contact_id")
    private String contactId;

    @JsonField("vendor_id")
    private String vendorId;

    /**
     * Holds the card number typed by the user.
     */
    @JsonField("card_name")
    private String cardName;

    /**
     * Filled from LanguageHelper.getlanguage().
     */
    @JsonField("language_id")
    private int languageId;

    public TransferCardRequest(String authKey, String contactId, String vendorId, String cardName, int languageId) {
        this.authKey = authKey;
        this.contactId = contactId;
        this.vendorId = vendorId;
        this.cardName = cardName;
        this.languageId = languageId;
    }
}
