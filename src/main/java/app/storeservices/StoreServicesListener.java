/*
 * View callback that receives the loaded list of store services, or a bare failure signal.
 */
package app.storeservices;

import base.BaseView;

import com.zaldalor.StoreServices.Model.StoreService;

import java.util.List;

public interface StoreServicesListener extends BaseView {
    void onSuccessStoreServices(List<StoreService> storeServiceList);
    void onFailure();
}
