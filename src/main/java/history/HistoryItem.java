package history;

import com.google.gson.annotations.SerializedName;

/**
 * One row of reward history or gift-card history. Reward rows fill title, history_message and
 * time_stamp; gift-card rows fill message and issue_date. Both dates come as "/Date(ms)/".
 */
public class HistoryItem {
    @SerializedName("title")
    private String title;
    @SerializedName("history_message")
    private String historyMessage;
    @SerializedName("time_stamp")
    private String timeStamp;
    @SerializedName("message")
    private String message;
    @SerializedName("issue_date")
    private String issueDate;

    public String getTitle() {
        return title;
    }

    public String getHistory_message() {
        return historyMessage;
    }

    public String getTime_stamp() {
        return timeStamp;
    }

    public String getMessage() {
        return message;
    }

    public String getIssue_date() {
        return issueDate;
    }
}
