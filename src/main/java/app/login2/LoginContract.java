/*
 * Presenter contract that adds submitting a login request to the base presenter.
 */
package app.login2;

import base.BasePresenter;
import com.zaldalor.Login.PhoneLogin.Model.LoginRequest;

public interface LoginContract extends BasePresenter {
  void request(LoginRequest loginRequest);
}
