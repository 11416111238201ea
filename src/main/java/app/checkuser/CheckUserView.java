/*
 * Presenter contract for the check-user screen, adding nothing to BasePresenter.
 */
package app.checkuser;

import base.BasePresenter;

public interface CheckUserView extends BasePresenter {
}
