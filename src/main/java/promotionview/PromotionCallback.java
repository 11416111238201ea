package promotionview;

import com.zaldalor.pojo.ApiStatus;

import app.promotion.model.Redemption;
import app.request2.RequestType;
import base.BaseView;

/**
 * What RedeemCodePresenter reports: the redemption code made for a promotion.
 */
public interface PromotionCallback extends BaseView {
    void onRedeemSuccess(RequestType requestType, Redemption redemption, ApiStatus apiStatus);
}
