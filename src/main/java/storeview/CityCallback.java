package storeview;

import com.zaldalor.SearchedStore.Model.RewardStore;
import com.zaldalor.pojo.ApiStatus;

import java.util.List;

import base.BaseView;

/**
 * What NexusRewardStorePresenter and AvailableStoreLoader report: the stores found for a city or
 * a services filter, or none.
 */
public interface CityCallback extends BaseView {
    void onSuccess(List<RewardStore> rewardStores);

    void onNoRewardStore(ApiStatus apiStatus);
}
