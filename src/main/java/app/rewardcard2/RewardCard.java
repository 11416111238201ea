package app.rewardcard2;

import json.annotations.JsonField;

public class RewardCard {
    @JsonField(value = "reward_card_number")
    private String rewardCardNumber;

    @JsonField(value = "connected_date")
    private String connectedDate;

    /**
     * Getter names keep the snake_case JSON keys rather than the field names.
     */
    public String getReward_card_number() {
        return rewardCardNumber;
    }

    public String getConnected_date() {
        return connectedDate;
    }
}
