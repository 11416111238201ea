package app.rewardcard2;

import json.annotations.JsonField;

/**
 * Request body for a paged search. Page number and page size are sent as strings, while the
 * language id is an int.
 */
public class PagedSearchRequest {

    @JsonField(value="auth_key")
    private String authKey;
    @JsonField(value="contact_id")
    private String contactId;
    @JsonField(value="vendor_id")
    private String vendorId;
    @JsonField(value="search")
    private String search;
    @JsonField(value="page_no")
    private String pageNo;
    @JsonField(value="page_size")
    private String pageSize;
    @JsonField(value="language_id")
    private int languageId;

    public PagedSearchRequest(String authKey, String contactId, String vendorId, String search, String pageNo, String pageSize, int languageId) {
        this.authKey = authKey;
        this.contactId = contactId;
        this.vendorId = vendorId;
        this.search = search;
        this.pageNo = pageNo;
        this.pageSize = pageSize;
        this.languageId = languageId;
    }
}
