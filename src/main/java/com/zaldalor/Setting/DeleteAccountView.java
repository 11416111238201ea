/*
 * View contract for deletion, adding a success callback to the progress and error callbacks the
 * presenter calls through BaseView.
 */
package com.zaldalor.Setting;

import base.BaseView;

public interface DeleteAccountView extends BaseView {
    void onAccountDeleted(DeleteAccountResponse response);
}
