/*
 * Holds one support email submission in the form Gson writes it out, with each field mapped to a
 * snake_case JSON key such as issue_type_id or auth_key. The constructor sets every value, and the
 * class has no getters, so it only serves as a request body.
 */
package com.zaldalor.Support.SendEmail.Model;

import com.google.gson.annotations.SerializedName;

public class EmailRequest {

    @SerializedName("email")
    String email;

    @SerializedName("issue_type_id")
    String issueTypeId;

    @SerializedName("message")
    String message;

    @SerializedName("contact_id")
    String contactId;

    @SerializedName("auth_key")
    String authKey;

    @SerializedName("vendor_id")
    private String vendorId;
    /**
     * The language id is an int, so Gson writes it as a JSON number, while all the other fields
     * are written as strings.
     */
    @SerializedName("language_id")
    private int languageId;


    public EmailRequest(String email, String issueTypeId, String message, String contactId, String authKey, String vendorId, int languageId) {
        this.email = email;
        this.issueTypeId = issueTypeId;
        this.message = message;
        this.contactId = contactId;
        this.authKey = authKey;
        this.vendorId = vendorId;
        this.languageId = languageId;
    }
}
