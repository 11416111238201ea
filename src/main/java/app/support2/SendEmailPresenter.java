/*
 * Presenter contract for sending a support email request.
 */
package app.support2;

import base.BasePresenter;

import com.zaldalor.Support.SendEmail.Model.EmailRequest;

public interface SendEmailPresenter extends BasePresenter {

    void request(EmailRequest emailRequest);
}
