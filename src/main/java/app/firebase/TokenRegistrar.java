/*
 * Presenter contract that sends a device info request to register a token.
 */
package app.firebase;

import base.BasePresenter;
import app.payload.DeviceInfoRequest;

public interface TokenRegistrar extends BasePresenter {
    void registerToken(DeviceInfoRequest token);
}
