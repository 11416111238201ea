package com.zaldalor.profile;

import jsonannotation.JsonField;

import java.util.List;

/**
 * The presenter acts on status: OK, FAIL or AUTH_FAIL, ignoring case. The languages come from the
 * data key.
 */
public class LanguageListResponse {
  @JsonField("status")
  private String status;
  @JsonField("message")
  private String message;

  @JsonField("data")
  private List<Language> languages;

  public List<Language> getLanguageLists() {
    return languages;
  }

  public String getMessage() {
    return message;
  }

  public String getStatus() {
    return status;
  }
}
