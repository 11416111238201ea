package app.rewardpresenter;

import com.zaldalor.Interest.Model.BaseRequest;

import base.BasePresenter;

/**
 * Presenter contract for the reward program (points, earn and redeem rules).
 */
public interface RewardCardPresenter extends BasePresenter {

    /**
     * Starts an asynchronous reward-card fetch. Results and errors are delivered to the view.
     */
    void requestRewardCard(BaseRequest request);
}
