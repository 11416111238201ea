/*
 * Serializable Gson model of a reward program: balance and point thresholds as strings, terms and
 * details text, confirmation flags, the earn and redeem rule lists, and two integer badges.
 * Because EarnRule and Reward are also Serializable, the whole object graph, lists included, can
 * pass through Java serialization.
 */
package app.rewards3;

import java.io.Serializable;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class RewardProgram implements Serializable {

    @SerializedName(value = "reward_offering")
    private String rewardOffering;

    @SerializedName(value = "reward_card_id")
    private String rewardCardId;

    /**
     * Point figures arrive as strings, so any arithmetic on them needs parsing first.
     */
    @SerializedName(value = "balance_points")
    private String balancePoints;

    @SerializedName(value = "closest_redeem_points")
    private String closestRedeemPoints;

    @SerializedName(value = "amount")
    private String amount;

    @SerializedName(value = "points")
    private String points;

    @SerializedName(value = "rule_type")
    private String ruleType;

    @SerializedName(value = "description")
    private String description;

    @SerializedName(value = "program_terms")
    private String programTerms;

    /**
     * Kept as the raw strings the server sends, with no boolean conversion.
     */
    @SerializedName(value = "email_confirmed")
    private String emailConfirmed;

    @SerializedName(value = "phone_confirmed")
    private String phoneConfirmed;

    @SerializedName(value = "reward_program_id")
    private String rewardProgramId;

    @SerializedName(value = "program_details")
    private String programDetails;

    /**
     * Null when the key is absent from the JSON, because Gson then leaves the field unset.
     */
    @SerializedName(value = "earn_points_rule")
    private List<EarnRule> earnPointsRule;

    @SerializedName(value = "redeem_points_rule")
    private List<Reward> redeemPointsRule;

    /**
     * Badge counts are ints, so a missing key leaves them at zero.
     */
    @SerializedName(value = "reward_badge")
    private int rewardBadge;

    @SerializedName(value = "offer_badge")
    private int offerBadge;

    public String getReward_offering() {
        return rewardOffering;
    }

    public String getBalancePoints() {
        return balancePoints;
    }

    public List<EarnRule> getEarnPointsRule() {
        return earnPointsRule;
    }

    public List<Reward> getRedeemPointsRule() {
        return redeemPointsRule;
    }

    public String getEmail_confirmed() {
        return emailConfirmed;
    }

    public String getPhone_confirmed() {
        return phoneConfirmed;
    }

    public String getProgram_details() {
        return programDetails;
    }

    public String getProgram_terms() {
        return programTerms;
    }

}
