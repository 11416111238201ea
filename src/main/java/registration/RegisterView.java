package registration;

import com.zaldalor.pojo.ClientModule;
import com.zaldalor.pojo.PushSetting;
import com.zaldalor.pojo.UserAccount;

import java.util.List;

import base.BaseView;

public interface RegisterView extends BaseView {

    /**
     * Called with the new account, its push settings and modules once registration succeeds.
     */
    void navigateToHome(UserAccount userAccount, List<PushSetting> pushSettings, List<ClientModule> modules);
}
