/*
 * Declares the presenter operation that asks the server to create a redemption code.
 */
package app.promotion.presenter;

import app.promotion.model.PromotionRequest;

import base.BasePresenter;

public interface RedeemCodeContract  extends BasePresenter {
    void createRedeemCode(PromotionRequest promotionRequest);


}
