package feedback;

import reward.StoreRatingRequest;

import base.BasePresenter;

/**
 * Presenter contract for sending a store rating with its message.
 */
public interface FeedbackSender extends BasePresenter {
    void request(StoreRatingRequest storeRatingRequest);
}
