/*
 * Presenter contract for requesting referral data with a ReferralRequest.
 */
package app.referral;

import base.BasePresenter;
import referral.ReferralRequest;

public interface ReferralRequester extends BasePresenter {
    void onRequest(ReferralRequest request);
}
