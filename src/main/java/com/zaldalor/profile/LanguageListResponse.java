/*
 * Gson model of the language-list reply. It holds status, message, and the language entries under
 * the JSON key "data", which Gson leaves null when that key is absent.
 */
package com.zaldalor.profile;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LanguageListResponse {
  @SerializedName("status")
  private String status;
  @SerializedName("message")
  private String message;

  @SerializedName("data")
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
