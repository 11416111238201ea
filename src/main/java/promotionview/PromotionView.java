package promotionview;

import com.zaldalor.pojo.ApiStatus;

import app.promotion.model.PromotionDetails;
import app.request2.RequestType;
import base.BaseView;

/**
 * What PromotionPresenter reports: the details of one promotion.
 */
public interface PromotionView extends BaseView {
    void onGetPromotionSuccess(RequestType requestType, PromotionDetails promotionDetails, ApiStatus apiStatus);
}
