/*
 * View contract that adds one success callback to BaseView, receiving the whole parsed response.
 */
package com.zaldalor.profile;

import base.BaseView;

public interface LanguageListView extends BaseView {
  void getLanguageListSuccess(LanguageListResponse languageListResponse);
}
