package app.settingsview;

import base.BaseView;

import com.zaldalor.pojo.ApiStatus;

public interface CustomerSettingUpdateView extends BaseView {
    /**
     * Called with the server status once setCustomerSetting succeeds.
     */
    void onSetCustomerSettingSuccess(ApiStatus apiStatus);
}
