package app.referralview;

import base.BaseView;

/**
 * Screen told the server's message after SendReferralRequesterImpl sends a referral email.
 */
public interface ReferralListener extends BaseView {
    void onReferralSuccess(String message);
}
