/*
 * Marks an order as a favourite through the API and reports the result to a FavoriteCallback.
 * setFavOrder keeps the request, shows progress, creates a new ApiService and enqueues the call
 * with this object as its callback. onResponse dismisses progress before it inspects the body. It
 * then reports success with the whole BaseResponse, an invalid response for FAIL or unrecognised
 * statuses, or a server issue when the response is unsuccessful or empty. The first AUTH_FAIL
 * starts a login extension, and its success replays the stored request once on the same
 * ApiService.
 */
package app.myorders;

import android.util.Log;

import com.zaldalor.MyOrders.Model.BaseResponse;
import com.zaldalor.MyOrders.Model.FavouriteOrderRequest;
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
import callback.FavoriteCallback;
import app.network.ServiceFactory;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SetFavOrderPresenter implements SetFavOrderView, Callback<BaseResponse>,ExtendLoginCallback {

    private FavoriteCallback view;
    private ApiService apiService;
    private FavouriteOrderRequest favOrder;
    private Call<BaseResponse> call;
    /**
     * Guards against repeated re-login: it is false for each new setFavOrder and true after one
     * successful extension.
     */
    private boolean authRetried;

    public SetFavOrderPresenter(FavoriteCallback view) {
        this.view = view;
    }

    @Override
    public void setFavOrder(FavouriteOrderRequest favouriteOrderRequest) {
        Log.d("robinsetfav","setfav");
        this.favOrder = favouriteOrderRequest;
        authRetried = false;
        view.showProgress(RequestType.SET_FAV_ORDER);
        OkHttpClientFactory clientFactory = new OkHttpClientFactory();
        OkHttpClient okHttpClient = clientFactory.build();
        ServiceFactory factory = new ServiceFactory();
        apiService = factory.build(okHttpClient).create(ApiService.class);
        call = apiService.setFavoriteOrder(favouriteOrderRequest);
        Log.d("robinsetfav","below");
        call.enqueue(this);
    }

    @Override
    public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
        // Dismissed up front, so progress is already hidden during any AUTH_FAIL retry below.
        view.dismissProgress(RequestType.SET_FAV_ORDER);
        if (response.isSuccessful() && response.body() != null) {
            if ("OK".equalsIgnoreCase(response.body().getStatus())) {
                // The full response body is passed on, not just its status.
                view.onSetFavSuccess(response.body());
            } else if ("FAIL".equalsIgnoreCase(response.body().getStatus()) ) {
                view.onInvalidResponse(RequestType.SET_FAV_ORDER, new ApiStatus(response.body().getMessage(), response.body().getStatus()));

            }
            else if (!authRetried && "AUTH_FAIL".equalsIgnoreCase(response.body().getStatus())) {
                // The extension reports back to this presenter through onExtendLoginSuccess or
                // onExtendLoginFailure.
                LoginExtender loginExtender = new ExtendLoginClient(this);
                UserAccount userAccount = new JsonConverter().fromJson(GlobalState.instance.getValidUserInfo(), UserAccount.class);
                loginExtender.extendLogin(new LoginRequest(userAccount.getAuth_key(), userAccount.getContact_id()));
            } else {
                view.onInvalidResponse(RequestType.SET_FAV_ORDER, new ApiStatus(response.body().getMessage(), response.body().getStatus()));

            }


        } else {
            view.dismissProgress(RequestType.SET_FAV_ORDER);
            // no usable body here, so report a generic issue
            view.onServerNetworkIssue(RequestType.SET_FAV_ORDER, new ApiStatus("Server/Network Issue","Server/Network Issue"));

        }

    }

    @Override
    public void onFailure(Call<BaseResponse> call, Throwable t) {
        view.dismissProgress(RequestType.SET_FAV_ORDER);
        view.onServerNetworkIssue(RequestType.SET_FAV_ORDER, new ApiStatus("Server/Network Issue","Server/Network Issue"));

    }

    @Override
    public void onExtendLoginSuccess() {
        authRetried = true;
        // Replays the saved favOrder on the ApiService created in setFavOrder; setting authRetried
        // just before this stops a second extension.
        call = apiService.setFavoriteOrder(favOrder);
        call.enqueue(this);
    }

    @Override
    public void onExtendLoginFailure() {
        // Ends the flow: progress is hidden and the caller is told that authentication failed.
        view.dismissProgress(RequestType.SET_FAV_ORDER);
        view.onAuthFailure();
    }
}
