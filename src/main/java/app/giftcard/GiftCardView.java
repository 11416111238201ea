/*
 * Declares the gift-card balance transfer request that GiftCardPresenter implements and enqueues.
 */
package app.giftcard;

import base.BasePresenter;
import app.giftcard9.GiftCardTransferRequest;

public interface GiftCardView extends BasePresenter {
    void requestTransferGiftCardBalance(GiftCardTransferRequest transferRequest);

}
