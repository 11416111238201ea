package app.contact;

import base.BaseView;

import com.zaldalor.pojo.ApiStatus;
import com.zaldalor.pojo.UserAccount;

public interface ApiFailureListener extends BaseView {
    /**
     * Called with the submitted account and the server status once editContactInformation succeeds.
     */
    void onEditContactInformationSuccess(UserAccount userAccount, ApiStatus apiStatus);
}
