package app.contact;

import base.BaseView;

import com.zaldalor.pojo.UserAccount;

public interface ApiSuccessListener extends BaseView {
    /**
     * Called with the loaded contact once userContact succeeds.
     */
    void onUserContactSuccess(UserAccount userAccount);
}
