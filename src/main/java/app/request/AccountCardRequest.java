package app.request;

import v1.c_2;

/**
 * Has no setters, so the values are fixed at construction. The same instance can be resent after a
 * login extension.
 */
public class AccountCardRequest {
    @c_2("contact_id")
    private String contactId;
    @c_2("auth_key")
    private String authKey;
    @c_2("vendor_id")
    private String vendorId;
    @c_2("language_id")
    private int languageId;

    public AccountCardRequest(String contactId, String authKey, String vendorId, int languageId) {
        this.contactId = contactId;
        this.authKey = authKey;
        this.vendorId = vendorId;
        this.languageId = languageId;
    }
}
