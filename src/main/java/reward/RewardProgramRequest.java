/*
 * Request body for a reward program, written by Gson under snake_case keys. The constructor fixes
 * all five values, and there are no getters, so the object only carries data out. languageId is a
 * primitive int and is always written as a number, while the String fields may be null.
 */
package reward;

import com.google.gson.annotations.SerializedName;

public class RewardProgramRequest {

    @SerializedName(value = "auth_key")
    private String authKey;

    @SerializedName(value = "contact_id")
    private String contactId;

    @SerializedName(value = "reward_program_id")
    private String rewardProgramId;

    @SerializedName(value = "vendor_id")
    private String vendorId;

    @SerializedName(value = "language_id")
    private int languageId;


    public RewardProgramRequest(String authKey, String contactId, String rewardProgramId, String vendorId, int languageId) {
        this.authKey = authKey;
        this.contactId = contactId;
        this.rewardProgramId = rewardProgramId;
        this.vendorId = vendorId;
        this.languageId = languageId;
    }
}
