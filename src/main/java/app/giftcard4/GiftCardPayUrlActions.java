/*
 * Presenter contract for requesting a gift card pay URL with an account card request.
 */
package app.giftcard4;

import base.BasePresenter;
import app.request.AccountCardRequest;

public interface GiftCardPayUrlActions extends BasePresenter {
    void getGiftCardPayURL(AccountCardRequest accountCardRequest);
}
