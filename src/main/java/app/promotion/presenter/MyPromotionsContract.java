/*
 * Declares the presenter operation that starts fetching the user's promotion list for a given
 * request.
 */
package app.promotion.presenter;

import app.promotion.model.PromotionListRequest;

import base.BasePresenter;

public interface MyPromotionsContract  extends BasePresenter {
    void postDataToGetMyPromotions(PromotionListRequest promotionListRequest);

}
