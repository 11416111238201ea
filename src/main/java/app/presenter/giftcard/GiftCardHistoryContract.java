/*
 * Presenter contract that adds one call to BasePresenter: requesting a customer's gift card
 * history.
 */
package app.presenter.giftcard;

import base.BasePresenter;
import giftcardhistory.GiftCardHistoryRequest;

/**
 * GiftCard History Contract
 */
public interface GiftCardHistoryContract  extends BasePresenter {

    void requestGiftCardHistoryForCustomer(GiftCardHistoryRequest request);
}
