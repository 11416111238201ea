/*
 * Declares the order-list request that MyOrdersPresenter implements with a FavouriteRequest.
 */
package app.myorders;

import com.zaldalor.MyOrders.Model.FavouriteRequest;

import base.BasePresenter;

public interface MyOrdersView extends BasePresenter {
    void requestForMyOrders(FavouriteRequest requestfavourite);
}
