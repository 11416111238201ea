package app.history;

import base.BasePresenter;
import history.HistoryRequest;

/**
 * Presenter contract for the reward history.
 */
public interface HistoryPresenter extends BasePresenter {

    /**
     * Starts an asynchronous history fetch. Results and errors are delivered to the view.
     */
    void request(HistoryRequest request);
}
