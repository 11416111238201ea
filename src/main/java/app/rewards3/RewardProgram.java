package app.rewards3;

import java.io.Serializable;
import java.util.List;

import json.annotations.JsonField;

/**
 * Details of one reward program. Point balances and amounts are strings, and only the badge counts
 * are ints.
 */
public class RewardProgram implements Serializable {

    @JsonField(value = "reward_offering")
    private String rewardOffering;

    @JsonField(value = "reward_card_id")
    private String rewardCardId;

    @JsonField(value = "balance_points")
    private String balancePoints;

    @JsonField(value = "closest_redeem_points")
    private String closestRedeemPoints;

    @JsonField(value = "amount")
    private String amount;

    @JsonField(value = "points")
    private String points;

    @JsonField(value = "rule_type")
    private String ruleType;

    @JsonField(value = "description")
    private String description;

    @JsonField(value = "program_terms")
    private String programTerms;

    @JsonField(value = "email_confirmed")
    private String emailConfirmed;

    @JsonField(value = "phone_confirmed")
    private String phoneConfirmed;

    @JsonField(value = "reward_program_id")
    private String rewardProgramId;

    @JsonField(value = "program_details")
    private String programDetails;

    /**
     * Rules for earning points, followed by the list of rewards that points can be redeemed for.
     */
    @JsonField(value = "earn_points_rule")
    private List<EarnRule> earnPointsRule;

    @JsonField(value = "redeem_points_rule")
    private List<Reward> redeemPointsRule;

    @JsonField(value = "reward_badge")
    private int rewardBadge;

    @JsonField(value = "offer_badge")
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

    /**
     * Confirmation flags are kept as strings, not booleans, as the JSON holds them.
     */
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
