/*
 * Sends a set-favourite-store request and routes the outcome to the view. request saves the
 * request, clears the retry flag, shows progress, builds a fresh HTTP client and API service, and
 * enqueues the call with this object as callback. onResponse reports OK, FAIL and other outcomes
 * to the view; on the first AUTH_FAIL it asks ExtendLoginClient to renew the login with the stored
 * user's key and contact id. onExtendLoginSuccess then resends the saved request once, with
 * authRetried set so a second AUTH_FAIL falls through to the network-issue branch.
 */
package app.favourite;

import app.favourite.FavouriteStoreView;
import app.network.ServiceFactory;
import app.request2.RequestType;
import app.session.ExtendLoginClient;
import app.session.LoginExtender;

import com.zaldalor.Favourite.Model.FavouriteRequest;
import com.zaldalor.Favourite.Model.FavouriteResponse;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.pojo.ApiStatus;
import com.zaldalor.pojo.UserInfo;
import com.zaldalor.pojo.UserAccount;
import com.zaldalor.wiring.ApiService;
import com.zaldalor.wiring.OkHttpClientFactory;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;

import json.JsonConverter;

import app.login.LoginRequest;

import app.callback.ExtendLoginCallback;

public class FavouriteStorePresenter implements FavouriteStoreContract, Callback<FavouriteResponse>, ExtendLoginCallback {

    /**
     * The call currently in flight; replaced when the request is resent after a login extension.
     */
    Call<FavouriteResponse> call;
    private ApiService apiService;
    private FavouriteStoreView view;
    private FavouriteRequest request;
    /**
     * Reset in request and set just before the resend, so each request gets at most one login
     * extension.
     */
    private boolean authRetried;

    public FavouriteStorePresenter(FavouriteStoreView view) {
        this.view = view;
    }

    //This will be called in case of AUTH_FAIL only in extend login request  , overriding it
    @Override
    public void onExtendLoginFailure() {
        view.dismissProgress(RequestType.SET_FAV_STORE);
        view.onAuthFailure();
    }
    //This will be called if tokens are extended in success

    @Override
    public void onExtendLoginSuccess() {
        authRetried = true;
        // Reuses the apiService and request saved by request, so request must have run first; the
        // progress view is still showing because the AUTH_FAIL branch does not dismiss it.
        call = apiService.setFavouriteStore(request);
        call.enqueue(this);
    }

    @Override
    public void onFailure(Call<FavouriteResponse> call, Throwable t) {
        view.dismissProgress(RequestType.SET_FAV_STORE);
        // Network or other failure
        view.onServerNetworkIssue(RequestType.SET_FAV_STORE, new ApiStatus("Server/Network Issue", "Server/Network Issue"));
    }

    @Override
    public void onResponse(Call<FavouriteResponse> call, retrofit2.Response<FavouriteResponse> response) {
        if (response.isSuccessful()) {
            // Status strings are compared ignoring case, so "ok" and "OK" both count as success.
            if ("OK".equalsIgnoreCase(response.body().getStatus())) {
                view.dismissProgress(RequestType.SET_FAV_STORE);
                view.onFavouriteStoreSuccess(new ApiStatus(response.body().getMessage(), response.body().getStatus()));
            }
                //API Response if there is an error
            else if ("FAIL".equalsIgnoreCase(response.body().getStatus())) {
                view.dismissProgress(RequestType.SET_FAV_STORE);
                view.onInvalidResponse(RequestType.SET_FAV_STORE, new ApiStatus(response.body().getMessage(), response.body().getStatus()));
            } else if (!authRetried && "AUTH_FAIL".equalsIgnoreCase(response.body().getStatus())) {
                //Authentication Failure

                LoginExtender loginExtender = new ExtendLoginClient(this);
                // With no stored user info, the extension is sent with an empty key and contact id
                // "-1".
                String authKey = "", contactId = "-1";
                //Fetching User Info POJO out of memory
                GlobalState globalState = GlobalState.instance;
                UserAccount userInfo = new JsonConverter().fromJson(globalState.getValidUserInfo(), UserAccount.class);
                if (userInfo != null) {
                    authKey = userInfo.getAuth_key();
                    contactId = userInfo.getContact_id();
                }
                LoginRequest loginRequest = new LoginRequest(authKey, contactId);

                // Progress stays open here; it is closed later by onExtendLoginFailure or by the
                // response to the resent call.
                loginExtender.extendLogin(loginRequest);
            } else {
                // Unknown Status Response
                view.dismissProgress(RequestType.SET_FAV_STORE);
                view.onServerNetworkIssue(RequestType.SET_FAV_STORE, new ApiStatus("Server/Network Issue", "Server/Network Issue"));
            }

        } else {
            // Non-2xx HTTP replies are reported the same way as a network failure.
            view.dismissProgress(RequestType.SET_FAV_STORE);
            // Response Error
            view.onServerNetworkIssue(RequestType.SET_FAV_STORE, new ApiStatus("Server/Network Issue", "Server/Network Issue"));
        }
    }

    @Override
    public void request(FavouriteRequest request) {
        this.request = request;
        authRetried = false;
        view.showProgress(RequestType.SET_FAV_STORE);

        // A new client and service are built on every request, and apiService is kept for the
        // retry path.
        OkHttpClientFactory okHttpClientFactory = new OkHttpClientFactory();
        OkHttpClient client = okHttpClientFactory.build();

        ServiceFactory serviceFactory = new ServiceFactory();
        apiService = serviceFactory.build(client).create(ApiService.class);
        call = apiService.setFavouriteStore(request);
        call.enqueue(this);
    }
}
