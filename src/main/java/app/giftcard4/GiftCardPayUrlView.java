/*
 * View contract that receives the gift card data when the pay URL request succeeds.
 */
package app.giftcard4;

import base.BaseView;

public interface GiftCardPayUrlView extends BaseView {
    void getGiftCardPayURLSuccess(GiftCardData data);
}
