package redeemview;

import app.promotion.model.OrderNowInfo;
import base.BaseView;

public interface RedeemUrlView extends BaseView {

    /**
     * Called with the order-now page once orderNow answers OK.
     */
    void onRedeemUrlSuccess(OrderNowInfo orderNowInfo);
}
