/*
 * Runs a reward-store search or a preferred-store lookup and routes the result to a CityCallback
 * view. Either request overload shows progress, builds a new Retrofit service and enqueues the
 * call with this presenter as callback. An AUTH_FAIL response triggers a login extension, and
 * onExtendLoginSuccess re-enqueues a clone of the stored call. authRetried limits this to one
 * retry per request. Progress stays shown while the extension runs and is dismissed by the final
 * response, by onFailure or by onExtendLoginFailure.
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

import storeview.CityCallback;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.login.LoginRequest;

import json.JsonConverter;

import app.callback.ExtendLoginCallback;

/**
 * Searches reward stores. On AUTH_FAIL it extends the session and re-sends the last request.
 */
public class NexusRewardStorePresenter extends ContextWrapper implements NexusRewardStoreView, Callback<RewardStoreResponse>, ExtendLoginCallback {
    private StoreSearchRequest searchRequest;
    private ApiService apiService;
    /**
     * The latest call. onExtendLoginSuccess clones it, so it must refer to the request to repeat.
     */
    private Call<RewardStoreResponse> call;
    private CityCallback view;
    /**
     * Set once a login extension has succeeded, and reset by each request so every new request
     * gets one AUTH_FAIL retry.
     */
    private boolean authRetried;

    public NexusRewardStorePresenter(Context base, CityCallback view) {
        super(base);
        this.view = view;
    }

    @Override
    public void request(StoreSearchRequest storeSearchRequest) {
        // Only this overload saves its request.
        this.searchRequest = storeSearchRequest;
        this.authRetried = false;
        this.view.showProgress(RequestType.SEARCH_NEXUS_REWARD_STORE);
        OkHttpClient okHttpClient = new OkHttpClientFactory().build();
        this.apiService = new ServiceFactory().build(okHttpClient).create(ApiService.class);
        this.call = this.apiService.searchNexusRewardStore(storeSearchRequest);
        this.call.enqueue(this);
    }

    @Override
    public void request(VendorLocation vendorLocation) {
        this.authRetried = false;
        this.view.showProgress(RequestType.SEARCH_NEXUS_REWARD_STORE);
        OkHttpClient okHttpClient = new OkHttpClientFactory().build();
        this.apiService = new ServiceFactory().build(okHttpClient).create(ApiService.class);
        // An AUTH_FAIL here re-sends this location lookup after a login extension.
        this.call = this.apiService.preferredStore(vendorLocation);
        this.call.enqueue(this);
    }

    @Override
    public void onResponse(Call<RewardStoreResponse> call, Response<RewardStoreResponse> response) {
        if (response.isSuccessful()) {
            if ("OK".equalsIgnoreCase(response.body().getStatus())) {
                this.view.dismissProgress(RequestType.SEARCH_NEXUS_REWARD_STORE);
                this.view.onSuccess(response.body().getData());
            } else if (!this.authRetried && "AUTH_FAIL".equalsIgnoreCase(response.body().getStatus())) {
                // Session expired: extend the login, then the search is repeated.
                LoginExtender client = new ExtendLoginClient(this);
                // The auth key and contact id for the extension are parsed from the stored user
                // info JSON in GlobalState, and this presenter is passed as the extension's
                // callback.
                UserAccount account = new JsonConverter().fromJson(GlobalState.instance.getValidUserInfo(), UserAccount.class);
                client.extendLogin(new LoginRequest(account.getAuth_key(), account.getContact_id()));
            } else if ("FAIL".equalsIgnoreCase(response.body().getStatus())) {
                this.view.dismissProgress(RequestType.SEARCH_NEXUS_REWARD_STORE);
                // Only an empty data list means no store matched: FAIL with [] calls
                // onNoRewardStore, while null data or a list of two stores goes to
                // onInvalidResponse.
                if (response.body().getData() == null || response.body().getData().size() != 0) {
                    this.view.onInvalidResponse(RequestType.SEARCH_NEXUS_REWARD_STORE, new ApiStatus(response.body().getMessage(), response.body().getStatus()));
                } else {
                    this.view.onNoRewardStore(new ApiStatus(response.body().getMessage(), response.body().getStatus()));
                }
            } else {
                // Also reached by an AUTH_FAIL after the one retry, since AUTH_FAIL does not equal
                // FAIL.
                this.view.dismissProgress(RequestType.SEARCH_NEXUS_REWARD_STORE);
                this.view.onServerNetworkIssue(RequestType.SEARCH_NEXUS_REWARD_STORE, new ApiStatus("Server/Network Issue", "Server/Network Issue"));
            }
        } else {
            // Non-2xx HTTP replies are not inspected for a status.
            this.view.dismissProgress(RequestType.SEARCH_NEXUS_REWARD_STORE);
            this.view.onServerNetworkIssue(RequestType.SEARCH_NEXUS_REWARD_STORE, new ApiStatus("Server/Network Issue", "Server/Network Issue"));
        }
    }

    @Override
    public void onFailure(Call<RewardStoreResponse> call, Throwable t) {
        this.view.dismissProgress(RequestType.SEARCH_NEXUS_REWARD_STORE);
        this.view.onServerNetworkIssue(RequestType.SEARCH_NEXUS_REWARD_STORE, new ApiStatus("Server/Network Issue", "Server/Network Issue"));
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
        // Progress was left shown through the extension attempt, so it is dismissed here before
        // onAuthFailure.
        this.view.dismissProgress(RequestType.SEARCH_NEXUS_REWARD_STORE);
        this.view.onAuthFailure();
    }
}
