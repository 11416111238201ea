/*
 * View contract that adds a callback delivering an AccountVerification result.
 */
package account;

import com.zaldalor.dashboard.Model.AccountVerification;

import base.BaseView;

public interface AccountVerifiedView extends BaseView {
    void onAccountVerified(AccountVerification accountVerification);
}
