/*
 * Gson request body for a paged contact search: auth key, contact id, page number and size, search
 * text and sort key, all sent as strings.
 */
package app.request3;

import com.google.gson.annotations.SerializedName;

public class ContactSearchRequest {
    @SerializedName("auth_key")
    private String authKey;
    @SerializedName("contact_id")
    private String contactId;
    @SerializedName("page_no")
    private String pageNo;
    @SerializedName("page_size")
    private String pageSize;
    @SerializedName("search")
    private String search;
    @SerializedName("sort_by")
    private String sortBy;

    /**
     * Arguments are stored as given with no checks; Gson leaves null fields out of the JSON by
     * default.
     */
    public ContactSearchRequest(String authKey, String contactId, String pageNo, String pageSize, String search, String sortBy) {
        this.authKey = authKey;
        this.contactId = contactId;
        this.pageNo = pageNo;
        this.pageSize = pageSize;
        this.search = search;
        this.sortBy = sortBy;
    }
}
