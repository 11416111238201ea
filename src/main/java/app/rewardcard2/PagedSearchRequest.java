/*
 * Request body for a paged search, serialized by Gson under snake_case keys such as auth_key and
 * page_no.
 */
package app.rewardcard2;

import com.google.gson.annotations.SerializedName;

public class PagedSearchRequest {

    @SerializedName(value="auth_key")
    private String authKey;
    @SerializedName(value="contact_id")
    private String contactId;
    @SerializedName(value="vendor_id")
    private String vendorId;
    @SerializedName(value="search")
    private String search;
    /**
     * Page number and page size travel as strings, not numbers, so callers format them before
     * construction.
     */
    @SerializedName(value="page_no")
    private String pageNo;
    @SerializedName(value="page_size")
    private String pageSize;
    /**
     * The only numeric field, so Gson writes it as a JSON number.
     */
    @SerializedName(value="language_id")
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
