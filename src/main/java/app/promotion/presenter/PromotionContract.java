/*
 * Declares the presenter operation that requests one promotion's details for a notification
 * request.
 */
package app.promotion.presenter;

import app.promotion.model.PromotionNotificationRequest;

import base.BasePresenter;

public interface PromotionContract extends BasePresenter {
    void requestToGetPromotion(PromotionNotificationRequest promotionDataRequest);
}
