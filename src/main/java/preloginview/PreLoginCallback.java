package preloginview;

import com.zaldalor.pojo.UserInfo;

import app.request2.RequestType;
import base.BaseView;

/**
 * Where the check-user result sends the entry screen.
 */
public interface PreLoginCallback extends BaseView {

    void navigateToLogin(UserInfo userInfo);

    void navigateToRegister();

    void navigateToSetupPassword(RequestType requestType, UserInfo userInfo);
}
