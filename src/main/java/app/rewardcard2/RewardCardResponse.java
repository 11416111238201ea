/*
 * Gson envelope for a reward card lookup: a status string, a message and the card list taken from
 * the data key; the list stays null if data is absent.
 */
package app.rewardcard2;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class RewardCardResponse {

    @SerializedName(value="status")
    private String status;
    @SerializedName(value="message")
    private String message;
    @SerializedName(value="data")
    private List<RewardCard> rewardCardList;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Returns the list mapped from the response's "data" key.
     */
    public List<RewardCard> getRewardCardList() {
        return rewardCardList;
    }
}
