package app.giftcard8;

import base.BaseView;
import defaultcard.DefaultGiftCardResponse;

/**
 * View callback that receives the server reply after a default gift card is set.
 */
public interface GiftCardListener extends BaseView {
    public void setDefaultGiftCardSuccess(DefaultGiftCardResponse response);
}
