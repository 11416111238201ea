/*
 * View contract for displaying the details of one RewardStore.
 */
package app.listener;

import com.zaldalor.SearchedStore.Model.RewardStore;

public interface StoreDetailsView {
    void show(RewardStore rewardStore);
}
