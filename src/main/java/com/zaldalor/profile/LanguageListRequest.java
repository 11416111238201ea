package com.zaldalor.profile;

import jsonannotation.JsonField;

/**
 * Request body. language_id is sent as a number, unlike Language's string id.
 */
public class LanguageListRequest {

  @JsonField("vendor_id")
  private String vendorId;

  @JsonField("language_id")
  private int languageId;

  public LanguageListRequest(String vendorId, int languageId) {
    this.vendorId = vendorId;
    this.languageId = languageId;
  }
}
