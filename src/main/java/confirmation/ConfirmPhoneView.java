/*
 * Presenter contract whose request method starts phone confirmation with a code request.
 */
package confirmation;

import apimodel.ConfirmCodeRequest;
import base.BasePresenter;

public interface ConfirmPhoneView extends BasePresenter {

    void request(ConfirmCodeRequest phoneRequest);
}
