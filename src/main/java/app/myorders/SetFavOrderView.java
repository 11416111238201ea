/*
 * Declares the set-favourite-order request that SetFavOrderPresenter implements and sends.
 */
package app.myorders;

import com.zaldalor.MyOrders.Model.FavouriteOrderRequest;

import base.BasePresenter;

public interface SetFavOrderView extends BasePresenter {
    void setFavOrder(FavouriteOrderRequest favouriteOrderRequest);
}
