/*
 * Fetches the stores list through Retrofit asynchronously and routes each outcome to the view
 * callback. requestForMyStores stores the request and service and resets extendAttempted, and
 * onResponse and onExtendLoginSuccess then rely on that state. It must therefore run before any
 * callback arrives. On an AUTH_FAIL status the presenter extends the login once and re-sends the
 * same request; a second AUTH_FAIL is reported as an auth failure.
 */
package stores;

import com.zaldalor.Interest.Model.BaseRequest;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.pojo.ApiStatus;
import com.zaldalor.pojo.UserAccount;
import com.zaldalor.wiring.ApiService;

import app.network.ServiceFactory;
import app.request2.RequestType;
import app.session.ExtendLoginClient;
import app.callback.ExtendLoginCallback;
import app.session.LoginExtender;
import app.storelocator.StoreListResponse;
import stores.MyStoresCallback;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.login.LoginRequest;
import json.JsonConverter;

public class MyStoresPresenter implements MyStoresContract, Callback<StoreListResponse>, ExtendLoginCallback {

    private BaseRequest request;
    private ApiService apiService;
    private Call<StoreListResponse> myStoresCall;
    private MyStoresCallback view;
    /**
     * Reset for each new request, so every call to requestForMyStores allows exactly one login
     * extension.
     */
    private boolean extendAttempted;

    public MyStoresPresenter(MyStoresCallback view) {
        this.view = view;
    }

    @Override
    public void onExtendLoginFailure() {
        // The extension failed, so the request ends with an auth failure instead of a retry.
        view.dismissProgress(RequestType.MY_FAV_STORES);
        view.onAuthFailure();
    }

    @Override
    public void onExtendLoginSuccess() {
        // Re-sends the stored request with the existing service, and the answer returns to
        // onResponse. extendAttempted is already true by then, so another AUTH_FAIL goes straight
        // to onAuthFailure.
        myStoresCall = apiService.myStores(request);
        myStoresCall.enqueue(this);
    }


    @Override
    public void requestForMyStores(BaseRequest request) {
        this.request = request;
        this.extendAttempted = false;
        view.showProgress(RequestType.MY_FAV_STORES);
        // A new Retrofit service is built on every request; onExtendLoginSuccess reuses it for the
        // retry.
        apiService = new ServiceFactory().build(new com.zaldalor.wiring.OkHttpClientFactory().build())
                .create(ApiService.class);

        myStoresCall = apiService.myStores(request);
        myStoresCall.enqueue(this);
    }


    @Override
    public void onFailure(Call<StoreListResponse> call, Throwable t) {
        view.dismissProgress(RequestType.MY_FAV_STORES);
        view.onInvalidResponse(RequestType.MY_FAV_STORES, new ApiStatus("Server/Network Issue", "Server/Network Issue"));
    }

    @Override
    public void onResponse(Call<StoreListResponse> call, Response<StoreListResponse> response) {

        if (response.isSuccessful()) {

            view.dismissProgress(RequestType.MY_FAV_STORES);

            // Statuses are compared ignoring case, so "ok" and "OK" both succeed; any status other
            // than OK, FAIL or AUTH_FAIL falls to onServerNetworkIssue.
            if ("OK".equalsIgnoreCase(response.body().getStatus())) {
                view.onMyStoresSuccess(response.body().getData());
            } else if ("FAIL".equalsIgnoreCase(response.body().getStatus())) {
                view.onInvalidResponse(RequestType.MY_FAV_STORES, new ApiStatus(response.body().getMessage(), response.body().getStatus()));
            } else if ("AUTH_FAIL".equalsIgnoreCase(response.body().getStatus())) {

                // Progress is already dismissed at this point. Only one extension is attempted
                // per request; a repeated AUTH_FAIL is reported as an auth failure.
                if (extendAttempted) {
                    view.onAuthFailure();
                    return;
                }
                extendAttempted = true;
                LoginExtender loginExtender = new ExtendLoginClient(this);

                // The extension request is built from the auth key and contact id in the user info
                // JSON held by GlobalState.
                UserAccount account = new JsonConverter().fromJson(GlobalState.instance.getValidUserInfo(), UserAccount.class);
                LoginRequest loginRequest = new LoginRequest(account.getAuth_key(), account.getContact_id());


                loginExtender.extendLogin(loginRequest);


            } else {
                // Any unrecognised status is passed on with the server's own message and status
                // text.
                view.onServerNetworkIssue(RequestType.MY_FAV_STORES, new ApiStatus(response.body().getMessage(), response.body().getStatus()));
            }

        } else {
            view.dismissProgress(RequestType.MY_FAV_STORES);
            // An unsuccessful response carries no parsed body
            view.onServerNetworkIssue(RequestType.MY_FAV_STORES, new ApiStatus("Server/Network Issue", "Server/Network Issue"));
        }

    }
}
