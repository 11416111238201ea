/*
 * Presenter contract that starts a request for stores offering the given services.
 */
package app.store.request;

import base.BasePresenter;

import com.zaldalor.StoreServices.Model.StoreServicesRequest;

public interface AvailableStoreContract extends BasePresenter {
    void request(StoreServicesRequest stateInput);
}
