package app.sendemail;

import com.zaldalor.pojo.ApiStatus;

import app.request2.RequestType;

import base.BaseView;

/**
 * Screen told the result of a support email sent by SendEmailPresenterImpl.
 */
public interface SendEmailView extends BaseView {
    void onSendEmailSuccess(RequestType requestType, ApiStatus apiStatus);
}
