package forgotview;

import com.zaldalor.pojo.ApiStatus;

import base.BaseView;

public interface ForgotPasswordCallback extends BaseView {

    /**
     * Called once forgotPassword answers OK.
     */
    void onForgotPasswordSuccess(ApiStatus apiStatus);
}
