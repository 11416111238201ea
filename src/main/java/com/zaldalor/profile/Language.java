package com.zaldalor.profile;

import jsonannotation.JsonField;

/**
 * One entry of the response's data array; both ids are strings.
 */
public class Language {
  @JsonField("language_name")
  private String languageName;

  @JsonField("language_id")
  private String languageId;

  public String getLanguage_id() {
    return languageId;
  }
  public String getLanguage_name() {
    return languageName;
  }
}
