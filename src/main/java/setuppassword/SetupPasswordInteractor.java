/*
 * Contract for starting a password setup request from a sign-up request.
 */
package setuppassword;

import com.zaldalor.SetupPassword.Model.SignUpRequest;

import base.BasePresenter;

public interface SetupPasswordInteractor extends BasePresenter {
    void request(SignUpRequest signUpRequest);
}
