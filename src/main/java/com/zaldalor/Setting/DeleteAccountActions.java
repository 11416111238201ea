/*
 * Presenter contract for account deletion, whose one call takes a fully built
 * DeleteAccountRequest.
 */
package com.zaldalor.Setting;

import base.BasePresenter;

public interface DeleteAccountActions extends BasePresenter {
    void requestforAccountDelete(DeleteAccountRequest request);
}
