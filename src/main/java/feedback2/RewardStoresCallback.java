/*
 * View callback that receives the stores returned for feedback rewards.
 */
package feedback2;

import java.util.List;

import base.BaseView;
import store.Store;

public interface RewardStoresCallback extends BaseView {

	void onFeedbackRewardStoresSuccess(List<Store> storeList);

}
