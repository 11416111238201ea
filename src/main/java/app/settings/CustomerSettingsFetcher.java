/*
 * Presenter contract for requesting customer settings with a ContactAuthRequest.
 */
package app.settings;

import base.BasePresenter;
import setting.ContactAuthRequest;

public interface CustomerSettingsFetcher extends BasePresenter {
    void request(ContactAuthRequest request);
}
