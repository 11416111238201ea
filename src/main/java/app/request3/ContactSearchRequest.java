package app.request3;

import annotation.JsonField;

/**
 * Request body in which every field, paging included, is sent as a string under the JSON key
 * given.
 */
public class ContactSearchRequest {
    @JsonField("auth_key")
    private String authKey;
    @JsonField("contact_id")
    private String contactId;
    @JsonField("page_no")
    private String pageNo;
    @JsonField("page_size")
    private String pageSize;
    @JsonField("search")
    private String search;
    @JsonField("sort_by")
    private String sortBy;

    /**
     * Values are stored as given; none are checked here.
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
