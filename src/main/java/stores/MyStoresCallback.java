/*
 * View callback that receives the user's stores as StoreInfo entries.
 */
package stores;

import java.util.List;

import app.storelocator.StoreInfo;
import base.BaseView;

public interface MyStoresCallback extends BaseView {

	void onMyStoresSuccess(List<StoreInfo> stores);

}
