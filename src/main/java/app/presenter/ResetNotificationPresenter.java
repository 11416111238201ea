/*
 * Presenter contract: request starts the reset-notification call for the given session
 * information.
 */
package app.presenter;

import base.BasePresenter;

import login.model.SessionInfo;

public interface ResetNotificationPresenter extends BasePresenter {
    void request(SessionInfo sessionInfo);
}
