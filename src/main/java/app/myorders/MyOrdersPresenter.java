/*
 * Fetches the user's order list from the API and reports it to a MyOrdersCallback.
 * requestForMyOrders stores the request, shows progress, builds a new ApiService and enqueues the
 * call with this object as its callback. onResponse maps the body status: OK delivers the order
 * data, while FAIL and unrecognised statuses go to onInvalidResponse. The first AUTH_FAIL triggers
 * a login extension that replays the stored request once. A non-2xx response or missing body is
 * reported as a server issue, while a transport failure in onFailure is reported through
 * onInvalidResponse.
 */
package app.myorders;

import android.util.Log;

import com.zaldalor.MyOrders.Model.FavouriteRequest;
import com.zaldalor.MyOrders.Model.OrderListResponse;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.pojo.ApiStatus;
import com.zaldalor.pojo.UserAccount;
import com.zaldalor.wiring.ApiService;
import com.zaldalor.wiring.OkHttpClientFactory;

import app.request2.RequestType;
import json.JsonConverter;
import app.callback.ExtendLoginCallback;
import app.login.LoginRequest;
import app.session.ExtendLoginClient;
import app.session.LoginExtender;
import callback.MyOrdersCallback;
import app.network.ServiceFactory;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyOrdersPresenter  implements MyOrdersView,Callback<OrderListResponse>,ExtendLoginCallback {

    private MyOrdersCallback view;
    private ApiService apiService;
    private FavouriteRequest request;
    private Call<OrderListResponse> call;
    /**
     * Limits re-login to one attempt per requestForMyOrders call; it is reset there and set in
     * onExtendLoginSuccess.
     */
    private boolean authRetried;

    public MyOrdersPresenter(MyOrdersCallback view) {
        this.view = view;
    }

    @Override
    public void requestForMyOrders(FavouriteRequest requestfavourite) {

        Log.d("robinorder","hellomyorder");
        this.request = requestfavourite;
        authRetried = false;
        view.showProgress(RequestType.MY_ORDERS);
        OkHttpClientFactory clientFactory = new OkHttpClientFactory();
        OkHttpClient okHttpClient = clientFactory.build();
        ServiceFactory factory = new ServiceFactory();
        apiService = factory.build(okHttpClient).create(ApiService.class);
        call = apiService.myOrders(requestfavourite);
        call.enqueue(this);
    }


    @Override
    public void onResponse(Call<OrderListResponse> call, Response<OrderListResponse> response) {

        // Checking the body for null first keeps the status comparisons below from dereferencing
        // an empty body.
        if (response.isSuccessful() && response.body() != null) {
            if ("OK".equalsIgnoreCase(response.body().getStatus())) {
                view.dismissProgress(RequestType.MY_ORDERS);
                view.onMyOrdersSuccess(response.body().getData());
            } else if ("FAIL".equalsIgnoreCase(response.body().getStatus())) {
                view.dismissProgress(RequestType.MY_ORDERS);
                view.onInvalidResponse(RequestType.MY_ORDERS, new ApiStatus(response.body().getMessage(), response.body().getStatus()));

            } else if (!authRetried && "AUTH_FAIL".equalsIgnoreCase(response.body().getStatus())) {
                // Progress is left showing while the session is extended; the replayed call or
                // onExtendLoginFailure dismisses it.
                LoginExtender loginExtender = new ExtendLoginClient(this);
                // Reads the stored user JSON to get the auth key and contact id that the login
                // extension needs.
                UserAccount userAccount = new JsonConverter().fromJson(GlobalState.instance.getValidUserInfo(), UserAccount.class);
                loginExtender.extendLogin(new LoginRequest(userAccount.getAuth_key(), userAccount.getContact_id()));
            } else {
                view.dismissProgress(RequestType.MY_ORDERS);
                view.onInvalidResponse(RequestType.MY_ORDERS, new ApiStatus(response.body().getMessage(), response.body().getStatus()));

            }


        } else {
            view.dismissProgress(RequestType.MY_ORDERS);
            view.onServerNetworkIssue(RequestType.MY_ORDERS, new ApiStatus("POS Error", "5xx"));


        }


    }

    @Override
    public void onFailure(Call<OrderListResponse> call, Throwable t) {
        view.dismissProgress(RequestType.MY_ORDERS);
        view.onInvalidResponse(RequestType.MY_ORDERS, new ApiStatus("Server/Network Issue", "Server/Network Issue"));
    }

    @Override
    public void onExtendLoginSuccess() {
        authRetried = true;
        // Reuses the ApiService built in requestForMyOrders, so this path needs that method to
        // have run first.
        call = apiService.myOrders(request);
        call.enqueue(this);
    }

    @Override
    public void onExtendLoginFailure() {
        view.dismissProgress(RequestType.MY_ORDERS);
        view.onAuthFailure();
    }
}
