/*
 * Fetches the stores for a promotion and reports them to a StoreListView. request saves the
 * request, shows progress and enqueues the call, and onResponse then picks a branch by status. On
 * AUTH_FAIL, work passes to ExtendLoginClient, whose callback either resends the request once or
 * reports an auth failure. onScreenPause cancels the current call, and onFailure ignores that
 * cancellation.
 */
package app.offers;

import com.zaldalor.custom.GlobalState;
import com.zaldalor.offer.Model.PromotionRequestLite;
import com.zaldalor.offer.Model.StoreDetailResponse;
import com.zaldalor.pojo.ApiStatus;
import com.zaldalor.pojo.UserAccount;
import com.zaldalor.wiring.ApiService;
import com.zaldalor.wiring.OkHttpClientFactory;

import app.callback.ExtendLoginCallback;
import app.login.LoginRequest;
import app.network.ServiceFactory;
import app.request2.RequestType;
import app.session.ExtendLoginClient;
import app.session.LoginExtender;
import app.store.result.StoreListView;

import base.BasePresenter;

import json.JsonConverter;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Loads the stores a promotion is available at, with PromotionStores. On AUTH_FAIL the login is
 * extended and the saved request sent again.
 */
public class PromotionStoresPresenter implements BasePresenter, Callback<StoreDetailResponse>, ExtendLoginCallback {

    private StoreListView view;
    private ApiService apiService;
    private PromotionRequestLite request;
    private Call<StoreDetailResponse> call;
    /**
     * Stops a second AUTH_FAIL from extending the login again. request resets it and
     * onExtendLoginSuccess sets it.
     */
    private boolean authRetried;

    public PromotionStoresPresenter(StoreListView view) {
        this.view = view;
    }

    public void request(PromotionRequestLite promotionRequest) {
        // Kept so the same request can be sent again after a login extension.
        this.request = promotionRequest;
        authRetried = false;
        view.showProgress(RequestType.GET_PROMOTION_STORES);
        // A new client and Retrofit service are built for each request. apiService is kept because
        // onExtendLoginSuccess reuses it.
        OkHttpClient okHttpClient = new OkHttpClientFactory().build();
        apiService = new ServiceFactory().build(okHttpClient).create(ApiService.class);
        call = apiService.getPromotionStores(promotionRequest);
        call.enqueue(this);
    }

    @Override
    public void onResponse(Call<StoreDetailResponse> call, Response<StoreDetailResponse> response) {
        // A successful HTTP code with no body is handled like an HTTP error.
        if (response.isSuccessful() && response.body() != null) {
            StoreDetailResponse body = response.body();
            // Statuses are compared case-insensitively, and the branch order matters. After a
            // retry, authRetried is true, so a second AUTH_FAIL skips its branch and fails the
            // FAIL test. It lands in the last else and is reported as a server or network issue.
            if ("OK".equalsIgnoreCase(body.getStatus())) {
                view.dismissProgress(RequestType.GET_PROMOTION_STORES);
                view.onSuccess(body.getStoreDetailDataList());
            } else if (!authRetried && "AUTH_FAIL".equalsIgnoreCase(body.getStatus())) {
                // Progress stays shown until the extension answers.
                LoginExtender loginExtender = new ExtendLoginClient(this);
                // The stored user info supplies the auth key and contact id sent to extendLogin.
                UserAccount account = new JsonConverter().fromJson(GlobalState.instance.getValidUserInfo(), UserAccount.class);
                loginExtender.extendLogin(new LoginRequest(account.getAuth_key(), account.getContact_id()));
            } else if ("FAIL".equalsIgnoreCase(body.getStatus())) {
                view.dismissProgress(RequestType.GET_PROMOTION_STORES);
                view.onInvalidResponse(RequestType.GET_PROMOTION_STORES, new ApiStatus(body.getMessage(), body.getStatus()));
            } else {
                view.dismissProgress(RequestType.GET_PROMOTION_STORES);
                view.onServerNetworkIssue(RequestType.GET_PROMOTION_STORES, new ApiStatus("Server/Network Issue", "Server/Network Issue"));
            }
        } else {
            view.dismissProgress(RequestType.GET_PROMOTION_STORES);
            view.onServerNetworkIssue(RequestType.GET_PROMOTION_STORES, new ApiStatus("Server/Network Issue", "Server/Network Issue"));
        }
    }

    @Override
    public void onFailure(Call<StoreDetailResponse> call, Throwable t) {
        // A call cancelled by onScreenPause has no screen left to tell.
        if (call.isCanceled())
            return;
        // Any other failure, such as no network, ends the progress and reports a generic server or
        // network issue.
        view.dismissProgress(RequestType.GET_PROMOTION_STORES);
        view.onServerNetworkIssue(RequestType.GET_PROMOTION_STORES, new ApiStatus("Server/Network Issue", "Server/Network Issue"));
    }

    @Override
    public void onExtendLoginSuccess() {
        authRetried = true;
        // A Retrofit Call runs only once, so the retry makes a new one.
        call = apiService.getPromotionStores(request);
        call.enqueue(this);
    }

    @Override
    public void onExtendLoginFailure() {
        // The extension failed, so the spinner left up by the AUTH_FAIL branch is closed before
        // the view handles the sign-out.
        view.dismissProgress(RequestType.GET_PROMOTION_STORES);
        view.onAuthFailure();
    }

    @Override
    public void onScreenPause() {
        // Only the current call is cancelled. Nothing here stops a login extension that has
        // already started.
        if (call != null)
            call.cancel();
    }
}
