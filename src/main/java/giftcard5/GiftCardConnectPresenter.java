/*
 * Presenter contract that starts a gift card connect request from a UserInfo.
 */
package giftcard5;

import app.model.UserInfo;
import base.BasePresenter;

public interface GiftCardConnectPresenter extends BasePresenter {
    void connectToAGiftCard(UserInfo userInfo);
}
