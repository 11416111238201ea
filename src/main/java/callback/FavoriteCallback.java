/*
 * View callback that receives the base response once setting a favorite succeeds.
 */
package callback;

import com.zaldalor.MyOrders.Model.BaseResponse;

import base.BaseView;

public interface FavoriteCallback extends BaseView {
    void onSetFavSuccess(BaseResponse baseResponse);
}
