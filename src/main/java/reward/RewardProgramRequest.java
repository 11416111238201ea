package reward;

import v1.c_2;

public class RewardProgramRequest {

    @c_2(value = "auth_key")
    private String authKey;

    @c_2(value = "contact_id")
    private String contactId;

    @c_2(value = "reward_program_id")
    private String rewardProgramId;

    @c_2(value = "vendor_id")
    private String vendorId;

    @c_2(value = "language_id")
    private int languageId;


    /**
     * There are no setters, so every value is fixed at construction. languageId is a primitive and
     * cannot be null.
     */
    public RewardProgramRequest(String authKey, String contactId, String rewardProgramId, String vendorId, int languageId) {
        this.authKey = authKey;
        this.contactId = contactId;
        this.rewardProgramId = rewardProgramId;
        this.vendorId = vendorId;
        this.languageId = languageId;
    }
}
