/*
 * View callback that receives the fetched order list on success.
 */
package callback;

import java.util.List;

import com.zaldalor.MyOrders.Model.Order;

import base.BaseView;

public interface MyOrdersCallback extends BaseView {
    void onMyOrdersSuccess(List<Order> orderList);
}
