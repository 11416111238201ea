package app.interest.network;

import com.zaldalor.Interest.Model.SettingsRequest;

import base.BasePresenter;

/**
 * Presenter contract that sends one SettingsRequest per call.
 */
public interface SetCommunicationSettingRequester extends BasePresenter {
    void request(SettingsRequest contact);
}
