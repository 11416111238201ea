package verification;

import base.BasePresenter;
import confirmation.SendConfirmationRequest;

public interface VerificationPresenter extends BasePresenter {
    /**
     * Asks for the account-confirmation email to be sent again.
     */
    void request(SendConfirmationRequest request);
}
