/*
 * Serializable request body that holds the contact id, vendor id, reward card number, auth key and
 * language id. The SerializedName annotations set the JSON keys Gson writes, and since there are
 * no getters, these values only leave the object through serialization.
 */
package app.request4;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class AuthRequest implements Serializable {

    @SerializedName("contact_id")
    private String contactId;
    @SerializedName("vendor_id")
    private String vendorId;
    @SerializedName("reward_card_number")
    private String rewardCardNumber;
    @SerializedName("auth_key")
    private String authKey;
    @SerializedName("language_id")
    private int languageId;

    public AuthRequest(String contactId, String vendorId, String rewardCardNumber, String authKey, int languageId) {

        this.contactId = contactId;
        this.vendorId = vendorId;
        this.rewardCardNumber = rewardCardNumber;
        this.authKey = authKey;
        this.languageId = languageId;
    }


}
