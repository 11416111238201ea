package app.settingsview;

import base.BaseView;

import java.util.List;

import com.zaldalor.pojo.PushSetting;

public interface CustomerSettingsView extends BaseView {
    /**
     * Called with the push settings once getCustomerSettings succeeds.
     */
    void onGetCustomerSettingsSuccess(List<PushSetting> pushSettings);
}
