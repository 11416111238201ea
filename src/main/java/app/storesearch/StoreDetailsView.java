/*
 * Presenter contract for store details, adding one request method to BasePresenter.
 */
package app.storesearch;

import com.zaldalor.SearchedStore.Model.StoreRequest;

import base.BasePresenter;

public interface StoreDetailsView extends BasePresenter {
    void requestForStoreDetails(StoreRequest storeRequest);
}
