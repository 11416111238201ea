package cardpresenter;

import app.request4.AuthRequest;
import base.BasePresenter;

/**
 * Presenter contract for registering a physical reward card.
 */
public interface RegisterCardPresenter extends BasePresenter {

    /**
     * Sends the card number to the server. The outcome goes to the view.
     */
    void request(AuthRequest request);
}
