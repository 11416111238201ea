/*
 * Presenter contract that starts contact registration from a completed RegistrationForm.
 */
package register;

import com.zaldalor.Register.Model.RegistrationForm;

import base.BasePresenter;

public interface RegisterContactPresenter extends BasePresenter {
    void request(RegistrationForm signUpRequest);
}
