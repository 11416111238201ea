/*
 * Contract for asking the server to extend the current login.
 */
package app.session;

import base.BasePresenter;
import app.login.LoginRequest;

public interface LoginExtender extends BasePresenter {
    void extendLogin(LoginRequest loginRequest);
}
