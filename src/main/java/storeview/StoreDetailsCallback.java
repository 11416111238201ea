package storeview;

import com.zaldalor.SearchedStore.Model.Store;

import base.BaseView;

/**
 * What StoreDetailsPresenter reports: the details of one store.
 */
public interface StoreDetailsCallback extends BaseView {
    void onSuccess(Store store);
}
