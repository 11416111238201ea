/*
 * Gson-mapped data object holding an account's confirmation flag, reward program and card ids,
 * point balance and gift card balance. Each field is filled from the JSON key named in its
 * annotation, and a key missing from the JSON leaves its field null.
 */
package com.zaldalor.dashboard.Model;

import com.google.gson.annotations.SerializedName;

public class AccountVerification {
    @SerializedName("account_confirmed")
     private Boolean accountConfirmed;

    @SerializedName("reward_program_id")
     private String rewardProgramId;

    @SerializedName("reward_card_id")
     private String rewardCardId;
    @SerializedName("balance_point")
     private String balancePoint;

    @SerializedName("gift_card_balance")
     private String giftCardBalance;
    public AccountVerification() {
    }

    public Boolean getAccountConfirmed() {
        return accountConfirmed;
    }

    public String getBalance_point() {
        return balancePoint;
    }

    public String getReward_card_id() {
        return rewardCardId;
    }

    public String getReward_program_id() {
        return rewardProgramId;
    }
}
