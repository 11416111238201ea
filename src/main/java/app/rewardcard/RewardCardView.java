/*
 * Callback for delivering a loaded reward program on success.
 */
package app.rewardcard;

import base.BaseView;

import app.rewards3.RewardProgram;

public interface RewardCardView  extends BaseView  {
    void onRewardCardSuccess(RewardProgram rewardProgram);
}
