/*
 * Holds the fields of a paged request, each mapped by Gson to a snake_case JSON key such as
 * page_no.
 */
package com.zaldalor.News.Model;

import com.google.gson.annotations.SerializedName;

public class PagedRequest  {
    @SerializedName("vendor_id")
    private String vendorId;

    @SerializedName("language_id")
    private int languageId;

    @SerializedName("page_no")
    private String pageNo;

    @SerializedName("page_size")
    private String pageSize;

    @SerializedName("auth_key")
    String authKey;
}
