/*
 * View callbacks for the phone-number check and for moving to password setup with a request type.
 */
package app.ui.callback;

import app.request2.RequestType;

import com.zaldalor.pojo.UserInfo;

import base.BaseView;

public interface SetupPasswordView extends BaseView {
    void onCheckPhoneNoSuccess(UserInfo userInfo);

    void navigateToSetupPassword(RequestType requestType, UserInfo userInfo);
}
