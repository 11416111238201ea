package views;

import com.zaldalor.pojo.ApiStatus;

import base.BaseView;

public interface ResendConfirmationScreen extends BaseView {

    /**
     * Called once the confirmation code has been sent again.
     */
    void resendConfirmationSuccess(ApiStatus apiStatus);
}
