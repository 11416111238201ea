/*
 * Gson model of one language entry, mapping the JSON keys language_name and language_id to two
 * strings read through getters.
 */
package com.zaldalor.profile;

import com.google.gson.annotations.SerializedName;

public class Language {
  @SerializedName("language_name")
  private String languageName;

  @SerializedName("language_id")
  private String languageId;

  public String getLanguage_id() {
    return languageId;
  }
  public String getLanguage_name() {
    return languageName;
  }
}
