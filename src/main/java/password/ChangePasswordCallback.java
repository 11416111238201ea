/*
 * View callback that receives a message after a successful password change.
 */
package password;

import base.BaseView;

public interface ChangePasswordCallback extends BaseView {

	void onChangePasswordSuccess(String msg);

}
