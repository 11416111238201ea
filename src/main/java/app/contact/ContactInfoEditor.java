/*
 * Presenter contract for submitting a contact-information edit together with the owning user
 * account.
 */
package app.contact;

import com.zaldalor.pojo.UserAccount;

import contact.ContactInfoRequest;
import base.BasePresenter;

public interface ContactInfoEditor extends BasePresenter {
    void request(ContactInfoRequest contactInfo, UserAccount userInfo);
}
