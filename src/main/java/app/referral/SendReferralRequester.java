/*
 * Presenter contract for sending a referral email request.
 */
package app.referral;

import base.BasePresenter;
import referral.ReferralEmailRequest;

public interface SendReferralRequester extends BasePresenter {
    void onRequest(ReferralEmailRequest request);
}
