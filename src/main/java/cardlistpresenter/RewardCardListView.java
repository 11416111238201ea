/*
 * Callback pair for a reward card list request: the loaded cards, or an ApiStatus on failure.
 */
package cardlistpresenter;

import com.zaldalor.pojo.ApiStatus;

import base.BaseView;
import app.rewardcard2.RewardCard;

import java.util.List;

public interface RewardCardListView extends BaseView {
    void onRewardCardListSuccess(List<RewardCard> rewardCardList);

    void onRewardCardListFailure(ApiStatus apiStatus);
}
