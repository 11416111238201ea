package app.giftcard8;

import app.base.BaseView;
import app.giftcardmodel.DefaultGiftCardResponse;

/**
 * View callback that receives the server reply after a default gift card is set.
 */
public interface GiftCardListener extends BaseView {
    public void setDefaultGiftCardSuccess(DefaultGiftCardResponse response);
}
