/*
 * View callback that receives the status response after setting a default gift card.
 */
package app.giftcard8;

import base.BaseView;
import apimodel.StatusResponse;

public interface GiftCardListener extends BaseView {
    public void setDefaultGiftCardSuccess(StatusResponse response);
}
