/*
 * View callbacks for a login attempt: loginSuccess hands over the account with its push settings
 * and client modules, and userNotFound hands over the server's status.
 */
package app.ui.callback;

import com.zaldalor.pojo.ApiStatus;
import com.zaldalor.pojo.ClientModule;
import com.zaldalor.pojo.PushSetting;
import com.zaldalor.pojo.UserAccount;

import base.BaseView;

import java.util.List;

public interface LoginView extends BaseView {
    void loginSuccess(UserAccount userAccount, List<PushSetting> pushSettingList, List<ClientModule> clientModules);

    void userNotFound(ApiStatus apiStatus);
}
