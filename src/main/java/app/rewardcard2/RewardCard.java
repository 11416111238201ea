/*
 * Gson model of one reward card entry: its card number and connected date, both read as raw
 * strings from JSON.
 */
package app.rewardcard2;

import com.google.gson.annotations.SerializedName;

public class RewardCard {
    @SerializedName(value = "reward_card_number")
    private String rewardCardNumber;

    @SerializedName(value = "connected_date")
    private String connectedDate;

    public String getReward_card_number() {
        return rewardCardNumber;
    }

    public String getConnected_date() {
        return connectedDate;
    }
}
