package storeview;

import com.zaldalor.SearchedStore.Model.RewardStore;
import com.zaldalor.pojo.ApiStatus;

import java.util.List;

import base.BaseView;

/**
 * What RewardStorePresenter reports: the stores found near a location, or none.
 */
public interface LocationCallback extends BaseView {
    void onSuccess(List<RewardStore> rewardStores);

    void onNoRewardStore(ApiStatus apiStatus);
}
