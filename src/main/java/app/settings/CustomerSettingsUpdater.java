/*
 * Presenter contract for submitting a customer setting update request.
 */
package app.settings;

import base.BasePresenter;
import setting.SettingUpdateRequest;

public interface CustomerSettingsUpdater extends BasePresenter {
    void request(SettingUpdateRequest request);
}
