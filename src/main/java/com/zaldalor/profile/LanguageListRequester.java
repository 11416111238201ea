/*
 * Presenter contract that starts a language-list request from a given request body.
 */
package com.zaldalor.profile;

import base.BasePresenter;

public interface LanguageListRequester extends BasePresenter {
  void requestLanguageList(LanguageListRequest languageListRequest);
}
