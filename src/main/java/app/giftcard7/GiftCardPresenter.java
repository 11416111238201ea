/*
 * Declares the single call a presenter exposes for setting a default gift card.
 */
package app.giftcard7;

import base.BasePresenter;
import defaultcard.DefaultGiftCardRequest;

public interface GiftCardPresenter extends BasePresenter
{
    void setDefaultGiftCard(final DefaultGiftCardRequest giftCardRequest);
}
