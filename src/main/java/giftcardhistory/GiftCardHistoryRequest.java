package giftcardhistory;

import com.google.gson.annotations.SerializedName;

/**
 * Request body for the gift-card history. Note the constructor order: page number before page size.
 */
public class GiftCardHistoryRequest {
    @SerializedName("auth_key")
    private String authKey;
    @SerializedName("contact_id")
    private String contactId;
    @SerializedName("page_no")
    private String pageNo;
    @SerializedName("page_size")
    private String pageSize;
    @SerializedName("vendor_id")
    private String vendorId;

    public GiftCardHistoryRequest(String authKey, String contactId, String pageNo, String pageSize, String vendorId) {
        this.authKey = authKey;
        this.contactId = contactId;
        this.pageNo = pageNo;
        this.pageSize = pageSize;
        this.vendorId = vendorId;
    }
}
