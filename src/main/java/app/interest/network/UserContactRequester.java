/*
 * Contract for sending a BaseRequest, extending the base presenter contract.
 */
package app.interest.network;

import com.zaldalor.Interest.Model.BaseRequest;

import base.BasePresenter;

public interface UserContactRequester extends BasePresenter {
    void request(BaseRequest contact);
}
