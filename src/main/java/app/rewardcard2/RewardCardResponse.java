package app.rewardcard2;

import java.util.List;

import json.annotations.JsonField;

public class RewardCardResponse {

    @JsonField(value="status")
    private String status;
    @JsonField(value="message")
    private String message;
    @JsonField(value="data")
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
