/*
 * View callback for gift cards: a list on success, or an ApiStatus when nothing is found.
 */
package giftcard3;

import com.zaldalor.pojo.ApiStatus;
import com.zaldalor.pojo.GiftCardList;

import base.BaseView;

public interface GiftCardCallback extends BaseView {

	void getGiftCardSuccess(GiftCardList giftCardList);

	void noResult(ApiStatus apiStatus);

}
