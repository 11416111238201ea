/*
 * Contract for starting an account-verification request from auth parameters.
 */
package app.verify;

import com.zaldalor.dashboard.Model.AuthParams;

import base.BasePresenter;

public interface AccountVerificationInteractor extends BasePresenter {
    void request(AuthParams params);
}
