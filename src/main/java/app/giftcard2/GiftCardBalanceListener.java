/*
 * View callback receiving the gift card list and ApiStatus from a successful balance lookup.
 */
package app.giftcard2;

import com.zaldalor.pojo.ApiStatus;
import com.zaldalor.pojo.GiftCard;

import base.BaseView;

import java.util.List;

public interface GiftCardBalanceListener extends BaseView {

    void onTransGiftCardBalanceSuccess(List<GiftCard> giftCard, ApiStatus status);
}
