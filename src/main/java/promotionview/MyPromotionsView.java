package promotionview;

import com.zaldalor.pojo.ApiStatus;

import app.promotion.model.StorePromotions;
import base.BaseView;

/**
 * What MyPromotionsPresenter and OfferPresenterImpl report: the promotions found, or none.
 */
public interface MyPromotionsView extends BaseView {
    void onGetMyPromotionsSuccess(StorePromotions storePromotions);

    void onNoPromotion(ApiStatus apiStatus, String storeName);
}
