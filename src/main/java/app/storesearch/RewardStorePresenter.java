/*
 * Runs a reward-store search or a preferred-store lookup for a LocationCallback view, with two
 * independent one-shot retries. A SocketTimeoutException re-enqueues a clone of the failed call
 * once and keeps progress shown. An AUTH_FAIL status extends the login and, on success,
 * re-enqueues a clone of the stored call once. Both flags are cleared only by the request
 * overloads, so each new request gets at most one retry of each kind. Every other outcome
 * dismisses progress and calls exactly one view method.
 */
package app.storesearch;

import android.content.Context;
import android.content.ContextWrapper;

import com.zaldalor.Register.VendorLocation;
import com.zaldalor.SearchedStore.Model.RewardStoreResponse;
import com.zaldalor.SearchedStore.Model.StoreSearchRequest;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.pojo.ApiStatus;
import com.zaldalor.pojo.UserAccount;
import com.zaldalor.wiring.ApiService;
import com.zaldalor.wiring.OkHttpClientFactory;

import app.network.ServiceFactory;
import app.request2.RequestType;
import app.session.ExtendLoginClient;
import app.session.LoginExtender;

import storeview.LocationCallback;

import java.net.SocketTimeoutException;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.login.LoginRequest;

import json.JsonConverter;

import app.callback.ExtendLoginCallback;

/**
 * Searches reward stores with searchRewardStore. A timed-out call is sent again once, and on
 * AUTH_FAIL the session is extended and the search re-sent.
 */
public class RewardStorePresenter extends ContextWrapper implements NexusRewardStoreView, Callback<RewardStoreResponse>, ExtendLoginCallback {
    private StoreSearchRequest searchRequest;
    private ApiService apiService;
    private Call<RewardStoreResponse> call;
    private LocationCallback view;
    private boolean authRetried;
    /**
     * Set when the timeout retry has been used. The AUTH_FAIL retry does not reset it, so a
     * timeout after a login extension is retried only if no timeout happened before.
     */
    private boolean timeoutRetried;

    public RewardStorePresenter(Context base, LocationCallback view) {
        super(base);
        this.view = view;
    }

    @Override
    public void request(StoreSearchRequest storeSearchRequest) {
        // Saved as the last search request.
        this.searchRequest = storeSearchRequest;
        // Both retry flags are cleared so that this request may use each retry once.
        this.authRetried = false;
        this.timeoutRetried = false;
        this.view.showProgress(RequestType.SEARCH_REWARD_STORE);
        OkHttpClient okHttpClient = new OkHttpClientFactory().build();
        this.apiService = new ServiceFactory().build(okHttpClient).create(ApiService.class);
        this.call = this.apiService.searchRewardStore(storeSearchRequest);
        this.call.enqueue(this);
    }

    @Override
    public void request(VendorLocation vendorLocation) {
        this.searchRequest = this.searchRequest;
        this.authRetried = false;
        this.timeoutRetried = false;
        this.view.showProgress(RequestType.SEARCH_REWARD_STORE);
        OkHttpClient okHttpClient = new OkHttpClientFactory().build();
        this.apiService = new ServiceFactory().build(okHttpClient).create(ApiService.class);
        // Both the timeout retry and the AUTH_FAIL retry re-send this location lookup.
        this.call = this.apiService.preferredStore(vendorLocation);
        this.call.enqueue(this);
    }

    @Override
    public void onResponse(Call<RewardStoreResponse> call, Response<RewardStoreResponse> response) {
        if (response.isSuccessful()) {
            if ("OK".equalsIgnoreCase(response.body().getStatus())) {
                this.view.dismissProgress(RequestType.SEARCH_REWARD_STORE);
                this.view.onSuccess(response.body().getData());
            } else if (!this.authRetried && "AUTH_FAIL".equalsIgnoreCase(response.body().getStatus())) {
                // Session expired: extend the login, then the search is repeated.
                LoginExtender client = new ExtendLoginClient(this);
                // Credentials for the extension are parsed from the stored user info JSON, and
                // this presenter receives the extension result.
                UserAccount account = new JsonConverter().fromJson(GlobalState.instance.getValidUserInfo(), UserAccount.class);
                client.extendLogin(new LoginRequest(account.getAuth_key(), account.getContact_id()));
            } else if ("FAIL".equalsIgnoreCase(response.body().getStatus())) {
                // For FAIL, an empty data list means no matching store: [] gives onNoRewardStore,
                // while null data or any stores give onInvalidResponse.
                if (response.body().getData() != null && response.body().getData().size() == 0) {
                    this.view.dismissProgress(RequestType.SEARCH_REWARD_STORE);
                    this.view.onNoRewardStore(new ApiStatus(response.body().getMessage(), response.body().getStatus()));
                } else {
                    this.view.dismissProgress(RequestType.SEARCH_REWARD_STORE);
                    this.view.onInvalidResponse(RequestType.SEARCH_REWARD_STORE, new ApiStatus(response.body().getMessage(), response.body().getStatus()));
                }
            } else {
                // Unknown statuses, and an AUTH_FAIL after its one retry, land here because
                // AUTH_FAIL does not equal FAIL.
                this.view.dismissProgress(RequestType.SEARCH_REWARD_STORE);
                this.view.onServerNetworkIssue(RequestType.SEARCH_REWARD_STORE, new ApiStatus("Server/Network Issue", "Server/Network Issue"));
            }
        } else {
            this.view.dismissProgress(RequestType.SEARCH_REWARD_STORE);
            this.view.onServerNetworkIssue(RequestType.SEARCH_REWARD_STORE, new ApiStatus("Server/Network Issue", "Server/Network Issue"));
        }
    }

    @Override
    public void onFailure(Call<RewardStoreResponse> call, Throwable t) {
        // A timed-out search is sent again once; a second timeout is reported as a network issue.
        if (t instanceof SocketTimeoutException && !this.timeoutRetried) {
            this.timeoutRetried = true;
            call.cancel();
            // The retry is stored in this.call, and progress stays shown.
            this.call = call.clone();
            this.call.enqueue(this);
            return;
        }
        // Reached on any non-timeout failure or on a second timeout; a connection error, for
        // example, is reported at once with no retry.
        this.view.dismissProgress(RequestType.SEARCH_REWARD_STORE);
        this.view.onServerNetworkIssue(RequestType.SEARCH_REWARD_STORE, new ApiStatus("Server/Network Issue", "Server/Network Issue"));
    }

    @Override
    public void onExtendLoginSuccess() {
        this.authRetried = true;
        // Goes through onResponse again, where another AUTH_FAIL is not retried.
        this.call = this.call.clone();
        this.call.enqueue(this);
    }

    @Override
    public void onExtendLoginFailure() {
        // Progress stayed shown during the extension, so it is dismissed before onAuthFailure.
        this.view.dismissProgress(RequestType.SEARCH_REWARD_STORE);
        this.view.onAuthFailure();
    }
}
