package app.request4;

import java.io.Serializable;

import app.json.JsonField;

public class AuthRequest implements Serializable {

    @JsonField("contact_id")
    private String contactId;
    @JsonField("vendor_id")
    private String vendorId;
    @JsonField("reward_card_number")
    private String rewardCardNumber;
    @JsonField("auth_key")
    private String authKey;
    @JsonField("language_id")
    private int languageId;

    public AuthRequest(String contactId, String vendorId, String rewardCardNumber, String authKey, int languageId) {

        this.contactId = contactId;
        this.vendorId = vendorId;
        this.rewardCardNumber = rewardCardNumber;
        this.authKey = authKey;
        this.languageId = languageId;
    }


}
