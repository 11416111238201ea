/*
 * Presenter contract for store search, with one request overload for a search request and one for
 * a vendor location.
 */
package app.storesearch;

import com.zaldalor.Register.VendorLocation;
import com.zaldalor.SearchedStore.Model.StoreSearchRequest;

import base.BasePresenter;

public interface NexusRewardStoreView extends BasePresenter {
    void request(VendorLocation vendorLocation);

    void request(StoreSearchRequest storeSearchRequest);
}
