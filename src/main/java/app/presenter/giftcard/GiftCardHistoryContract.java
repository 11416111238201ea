package app.presenter.giftcard;

import app.base.BasePresenter;
import app.model.giftcard.GiftCardHistoryRequest;

/**
 * GiftCard History Contract
 */
public interface GiftCardHistoryContract  extends BasePresenter {

    /**
     * Starts an asynchronous history fetch. Results and errors are delivered to the view.
     */
    void requestGiftCardHistoryForCustomer(GiftCardHistoryRequest request);
}
