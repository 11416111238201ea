package app.rewardcard2;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class RewardCardResponse {

    @SerializedName(value="status")
    private String status;
    @SerializedName(value="message")
    private String message;
    @SerializedName(value="data")
    private List<RewardCard> privoLio;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Returns the list mapped from the response's "data" key, under a different name than the
     * field.
     */
    public List<RewardCard> getRewardCardList() {
        return privoLio;
    }
}
