package feedback;

import reward.RewardProgramRequest;

import base.BasePresenter;

/**
 * Presenter contract for loading the stores of the user's reward program.
 */
public interface RewardStoresLoader extends BasePresenter {
    void request(RewardProgramRequest rewardProgramRequest);
}
