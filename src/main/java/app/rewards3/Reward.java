package app.rewards3;

import java.io.Serializable;

import json.annotations.JsonField;

/**
 * One reward that points can be redeemed for. Points and amount are strings, and some getters keep
 * the snake_case JSON key names.
 */
public class Reward implements Serializable {

    @JsonField(value = "points")
    private String points;

    @JsonField(value = "reward_name")
    private String rewardName;

    @JsonField(value = "reward_description")
    private String rewardDescription;

    @JsonField(value = "redeem_description")
    private String redeemDescription;

    @JsonField(value = "reward_image")
    private String rewardImage;

    @JsonField(value = "amount")
    private String amount;

    public String getRedeem_description() {
        return redeemDescription;
    }

    public String getReward_description() {
        return rewardDescription;
    }

    public String getPoints() {
        return points;
    }



}
