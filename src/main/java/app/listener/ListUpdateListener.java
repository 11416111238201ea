/*
 * Callback that receives a refreshed RewardStoreList together with a StoreSearchRequest.
 */
package app.listener;

import com.zaldalor.SearchedStore.Model.RewardStoreList;
import com.zaldalor.SearchedStore.Model.StoreSearchRequest;

public interface ListUpdateListener {
    void updateList(RewardStoreList storeList, StoreSearchRequest request);
}
