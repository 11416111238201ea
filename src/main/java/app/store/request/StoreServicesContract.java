/*
 * Presenter contract that starts a request for a store's services.
 */
package app.store.request;

import base.BasePresenter;

import com.zaldalor.StoreServices.Model.StoreServicesRequest;

public interface StoreServicesContract extends BasePresenter {
    void request(StoreServicesRequest requestInput);
}
