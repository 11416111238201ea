/*
 * Fetches one store's details and reports them to a StoreDetailsCallback view under
 * GET_STORE_DATA. requestForStoreDetails keeps both the request and the Retrofit service in
 * fields, because onExtendLoginSuccess rebuilds the call from them rather than cloning it. An
 * AUTH_FAIL status triggers one login extension per request, and progress stays shown until the
 * repeated call answers or the extension fails. Any status other than OK, including FAIL, is
 * reported as a generic server/network issue.
 */
package app.storesearch;

import android.content.Context;
import android.content.ContextWrapper;

import com.zaldalor.SearchedStore.Model.StoreRequest;
import com.zaldalor.SearchedStore.Model.StoreResponse;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.pojo.ApiStatus;
import com.zaldalor.pojo.UserAccount;
import com.zaldalor.wiring.ApiService;
import com.zaldalor.wiring.OkHttpClientFactory;

import app.network.ServiceFactory;
import app.request2.RequestType;
import app.session.ExtendLoginClient;
import app.session.LoginExtender;

import storeview.StoreDetailsCallback;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.login.LoginRequest;

import json.JsonConverter;

import app.callback.ExtendLoginCallback;

public class StoreDetailsPresenter extends ContextWrapper implements StoreDetailsView, Callback<StoreResponse>, ExtendLoginCallback {
    /**
     * The last requested store, re-sent after a successful login extension.
     */
    private StoreRequest store;
    private ApiService apiService;
    private Call<StoreResponse> call;
    private StoreDetailsCallback view;
    /**
     * Cleared by each requestForStoreDetails and set once the extension succeeds, so a second
     * AUTH_FAIL goes to the generic error.
     */
    private boolean authRetried;

    public StoreDetailsPresenter(Context base, StoreDetailsCallback view) {
        super(base);
        this.view = view;
    }

    @Override
    public void requestForStoreDetails(StoreRequest storeRequest) {
        this.store = storeRequest;
        this.authRetried = false;
        this.view.showProgress(RequestType.GET_STORE_DATA);
        OkHttpClient okHttpClient = new OkHttpClientFactory().build();
        this.apiService = new ServiceFactory().build(okHttpClient).create(ApiService.class);
        this.call = this.apiService.getStoreData(storeRequest);
        this.call.enqueue(this);
    }

    @Override
    public void onResponse(Call<StoreResponse> call, Response<StoreResponse> response) {
        if (response.isSuccessful()) {
            if ("OK".equalsIgnoreCase(response.body().getStatus())) {
                this.view.dismissProgress(RequestType.GET_STORE_DATA);
                this.view.onSuccess(response.body().getData());
            } else if (!this.authRetried && "AUTH_FAIL".equalsIgnoreCase(response.body().getStatus())) {
                // Session expired: extend the login, then the request is repeated.
                LoginExtender client = new ExtendLoginClient(this);
                // The auth key and contact id for the extension are parsed from the stored user
                // info JSON, and this presenter receives the result.
                UserAccount account = new JsonConverter().fromJson(GlobalState.instance.getValidUserInfo(), UserAccount.class);
                client.extendLogin(new LoginRequest(account.getAuth_key(), account.getContact_id()));
            } else {
                // Here FAIL, unknown statuses and a repeated AUTH_FAIL all end the same way.
                this.view.dismissProgress(RequestType.GET_STORE_DATA);
                this.view.onServerNetworkIssue(RequestType.GET_STORE_DATA, new ApiStatus("Server/Network Issue", "Server/Network Issue"));
            }
        } else {
            this.view.dismissProgress(RequestType.GET_STORE_DATA);
            this.view.onServerNetworkIssue(RequestType.GET_STORE_DATA, new ApiStatus("Server/Network Issue", "Server/Network Issue"));
        }
    }

    @Override
    public void onFailure(Call<StoreResponse> call, Throwable t) {
        this.view.dismissProgress(RequestType.GET_STORE_DATA);
        this.view.onServerNetworkIssue(RequestType.GET_STORE_DATA, new ApiStatus("Server/Network Issue", "Server/Network Issue"));
    }

    @Override
    public void onExtendLoginSuccess() {
        this.authRetried = true;
        // Goes through onResponse again, where another AUTH_FAIL is not retried.
        this.call = this.apiService.getStoreData(this.store);
        // The used call cannot be enqueued again, so the fresh call built from the saved request
        // is sent.
        this.call.enqueue(this);
    }

    @Override
    public void onExtendLoginFailure() {
        // Dismissal is needed here because the AUTH_FAIL branch left progress shown.
        this.view.dismissProgress(RequestType.GET_STORE_DATA);
        this.view.onAuthFailure();
    }
}
