/*
 * Holds the four values Gson writes as the request body, each under its SerializedName key. The
 * constructor sets them and nothing here reads them back.
 */
package confirmation;

import com.google.gson.annotations.SerializedName;

/**
 * Body of sendconfirmation: asks for the account-confirmation email to be sent again.
 */
public class SendConfirmationRequest {

    @SerializedName("auth_key")
    private String authKey;

    @SerializedName("contact_id")
    private String contactId;

    @SerializedName("vendor_id")
    private String vendorId;

    /**
     * Sent as a JSON number, unlike the string ids beside it.
     */
    @SerializedName("language_id")
    private int languageId;

    public SendConfirmationRequest(String authKey, String contactId, String vendorId, int languageId) {
        this.authKey = authKey;
        this.contactId = contactId;
        this.vendorId = vendorId;
        this.languageId = languageId;
    }
}
