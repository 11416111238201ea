/*
 * Gson request body carrying a vendor_id string and an integer language_id, both set only through
 * the constructor.
 */
package com.zaldalor.profile;

import com.google.gson.annotations.SerializedName;

public class LanguageListRequest {

  @SerializedName("vendor_id")
  private String vendorId;

  @SerializedName("language_id")
  private int languageId;

  public LanguageListRequest(String vendorId, int languageId) {
    this.vendorId = vendorId;
    this.languageId = languageId;
  }
}
