/*
 * View contract that adds a callback receiving a message after an email send succeeds.
 */
package email;

import base.BaseView;

public interface EmailSendView extends BaseView {
    public void emailsendSuccessfully(String message);
}
