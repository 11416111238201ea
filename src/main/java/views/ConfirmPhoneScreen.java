package views;

import com.zaldalor.pojo.ApiStatus;

import base.BaseView;

public interface ConfirmPhoneScreen extends BaseView {

    void confirmPhoneSuccess(ApiStatus apiStatus);

    /**
     * Called when the code is refused.
     */
    void confirmPhoneFailure(ApiStatus apiStatus);
}
