package app.rewards3;

import json.annotations.JsonField;

public class RewardResponse {

    @JsonField(value="status")
    private String status;
    @JsonField(value="message")
    private String message;
    /**
     * Unlike the reward card response, "data" here is a single program object, not a list.
     */
    @JsonField(value="data")
    private RewardProgram data;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public RewardProgram getData() {
        return data;
    }
}
