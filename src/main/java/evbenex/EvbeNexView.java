package evbenex;

import com.zaldalor.Interest.Model.BaseRequest;

import base.BasePresenter;

public interface EvbeNexView extends BasePresenter {
    /**
     * Starts the favourite-stores request. The outcome comes back asynchronously.
     */
    void requestForMyStores(BaseRequest request);
}
