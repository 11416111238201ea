package com.zaldalor.News.Model;

import v1.c_2;

/**
 * Request body for a paged fetch; page number and size are held as strings.
 */
public class PagedRequest  {
    @c_2("vendor_id")
    private String vendorId;

    @c_2("language_id")
    private int languageId;

    @c_2("page_no")
    private String pageNo;

    @c_2("page_size")
    private String pageSize;

    @c_2("auth_key")
    String authKey;
}
