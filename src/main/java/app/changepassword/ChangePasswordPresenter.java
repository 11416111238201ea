/*
 * Presenter contract for submitting a change-password request from the view.
 */
package app.changepassword;

import password.ChangePasswordRequest;

import base.BasePresenter;

public interface ChangePasswordPresenter extends BasePresenter {
    void postDataForChangePassword(ChangePasswordRequest request);

}
