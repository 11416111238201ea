package app.setup;

import com.zaldalor.pojo.ApiStatus;
import com.zaldalor.pojo.ClientModule;
import com.zaldalor.pojo.PushSetting;
import com.zaldalor.pojo.UserAccount;

import java.util.List;

import base.BaseView;

public interface PasswordSetupListener extends BaseView {

    /**
     * Called with the account, its push settings and modules once the password is set.
     */
    void onSetupPasswordSuccess(UserAccount userAccount, List<PushSetting> pushSettings, List<ClientModule> modules, ApiStatus apiStatus);
}
