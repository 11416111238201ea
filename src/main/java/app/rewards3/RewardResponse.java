/*
 * Gson envelope for a reward program lookup: status, message, and the program object parsed from
 * the data key.
 */
package app.rewards3;

import com.google.gson.annotations.SerializedName;

public class RewardResponse {

    @SerializedName(value="status")
    private String status;
    @SerializedName(value="message")
    private String message;
    @SerializedName(value="data")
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
