package cardlistpresenter;

import app.rewardcard2.PagedSearchRequest;
import base.BasePresenter;

/**
 * Presenter contract for the paged reward card list.
 */
public interface RewardCardListPresenter extends BasePresenter {

    /**
     * Starts an asynchronous fetch of one page of reward cards. Results go to the view.
     */
    void request(PagedSearchRequest request);
}
