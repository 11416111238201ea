/*
 * Presenter contract whose single method starts a stores request from a BaseRequest.
 */
package stores;

import com.zaldalor.Interest.Model.BaseRequest;

import base.BasePresenter;

public interface MyStoresContract extends BasePresenter {
    void requestForMyStores(BaseRequest request);
}
