/*
 * Declares the presenter operation that fetches a redeem URL for a coupon request.
 */
package app.promotion.presenter;

import app.promotion.model.CouponRedeemRequest;

import base.BasePresenter;

public interface RedeemUrlContract extends BasePresenter {

    void getRedeemUrl(CouponRedeemRequest orderNowRequest);
}
