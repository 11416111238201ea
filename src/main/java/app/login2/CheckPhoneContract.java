/*
 * Presenter contract that adds submitting a phone-number check request to the base presenter.
 */
package app.login2;

import base.BasePresenter;
import com.zaldalor.Login.PhoneLogin.Model.CheckPhoneNoRequest;

public interface CheckPhoneContract extends BasePresenter {
  void request(CheckPhoneNoRequest request);
}
