package repo;

import app.request3.ContactSearchRequest;
import base.BasePresenter;

/**
 * Loads the signed-in user's gift cards.
 */
public interface GiftCardRepository extends BasePresenter {

    /**
     * Starts an asynchronous fetch. The outcome goes to the GiftCardCallback.
     */
    void getGiftCard(ContactSearchRequest request);
}
