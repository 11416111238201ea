/*
 * Presenter contract for starting an email login from an EmailLoginRequest, on top of
 * BasePresenter.
 */
package app.login;

import com.zaldalor.Login.EmailLogin.Model.EmailLoginRequest;

import base.BasePresenter;

public interface EmailLoginPresenter extends BasePresenter {

    void request(EmailLoginRequest WS_LOGIN_LINK_PARAMS);
}
