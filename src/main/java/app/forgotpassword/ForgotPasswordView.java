/*
 * Presenter contract for forgot-password, adding one method that starts the request.
 */
package app.forgotpassword;

import app.model.profile.ContactProfileRequest;

import base.BasePresenter;

public interface ForgotPasswordView extends BasePresenter {
    void request(ContactProfileRequest contactProfileRequest);
}
