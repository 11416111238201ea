package app.referralview;

import base.BaseView;

import referral.ReferralInfo;

/**
 * Screen told the result of the referral lookup by ReferralRequesterImpl.
 */
public interface ReferralView extends BaseView {
    void onReferralSuccess(ReferralInfo info);
}
