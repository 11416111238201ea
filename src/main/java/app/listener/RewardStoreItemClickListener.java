/*
 * Callback invoked with the RewardStore that a clicked item refers to.
 */
package app.listener;

import com.zaldalor.SearchedStore.Model.RewardStore;

public interface RewardStoreItemClickListener {
    void onRewardStoreItemClicked(RewardStore rewardStore);
}
