package app.interest.network;

import com.zaldalor.Interest.Model.InterestsRequest;

import base.BasePresenter;

/**
 * Presenter contract that sends one InterestsRequest per call.
 */
public interface SetCustomerInterestRequester extends BasePresenter {
    void request(InterestsRequest contact);
}
