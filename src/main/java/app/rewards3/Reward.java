/*
 * Serializable Gson model of one redeemable reward, with points, name, descriptions, image and
 * amount all kept as strings.
 */
package app.rewards3;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class Reward implements Serializable {

    @SerializedName(value = "points")
    private String points;

    @SerializedName(value = "reward_name")
    private String rewardName;

    @SerializedName(value = "reward_description")
    private String rewardDescription;

    @SerializedName(value = "redeem_description")
    private String redeemDescription;

    @SerializedName(value = "reward_image")
    private String rewardImage;

    @SerializedName(value = "amount")
    private String amount;

    /**
     * Getter names keep the underscored JSON key style while the fields are camelCase; Gson maps
     * by the annotations, not by these names.
     */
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
