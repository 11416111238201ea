/*
 * View contract notified with the API status once communication settings are saved.
 */
package settings;

import com.zaldalor.pojo.ApiStatus;

import base.BaseView;

public interface CommunicationSettingView extends BaseView{
    void onSetCommunicationSettingSuccess(ApiStatus status);
}
