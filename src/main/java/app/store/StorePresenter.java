package app.store;

import com.zaldalor.SearchedStore.Model.RewardStore;

public interface StorePresenter {

    /**
     * Receives the store picked in the preferred-store list.
     */
    void getSelectedPreferStore(RewardStore rewardStore);
}
