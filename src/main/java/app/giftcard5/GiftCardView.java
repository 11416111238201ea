package app.giftcard5;

import com.zaldalor.pojo.ApiStatus;

import app.model.ApiResponse;
import base.BaseView;

/**
 * View callback for connecting a gift card: receives the server reply (its data is the new card)
 * and the status built from it.
 */
public interface GiftCardView extends BaseView {
    void connectToAGiftCardSuccess(ApiResponse response, ApiStatus status);
}
