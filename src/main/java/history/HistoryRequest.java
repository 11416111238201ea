/*
 * Carries the paging, filter and card fields of a reward-history request. Gson writes each field
 * under its SerializedName key, so the JSON keys are fixed by the annotations and not by the Java
 * names.
 */
package history;

import com.google.gson.annotations.SerializedName;

/**
 * Request body for the reward history. Note the constructor order: page size before page number.
 */
public class HistoryRequest {
    @SerializedName("auth_key")
    private String authKey;
    @SerializedName("contact_id")
    private String contactId;
    @SerializedName("filter_by")
    private String filterBy;
    @SerializedName("page_size")
    private String pageSize;
    @SerializedName("page_no")
    private String pageNo;
    @SerializedName("reward_card_id")
    private String rewardCardId;
    @SerializedName("vendor_id")
    private String vendorId;
    /**
     * languageId is the only int field, so it is written as a JSON number while the others go out
     * as strings, and Gson leaves out the strings that are null.
     */
    @SerializedName("language_id")
    private int languageId;

    public HistoryRequest(String authKey, String contactId, String filterBy, String pageSize, String pageNo, String rewardCardId, String vendorId, int languageId) {
        this.authKey = authKey;
        this.contactId = contactId;
        this.filterBy = filterBy;
        this.pageSize = pageSize;
        this.pageNo = pageNo;
        this.rewardCardId = rewardCardId;
        this.vendorId = vendorId;
        this.languageId = languageId;
    }
}
