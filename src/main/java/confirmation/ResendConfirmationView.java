/*
 * Presenter contract whose request method starts a resend of the phone confirmation.
 */
package confirmation;

import apimodel.PhoneLoginRequest;
import base.BasePresenter;

public interface ResendConfirmationView extends BasePresenter {

    void request(PhoneLoginRequest phoneLoginRequest);
}
