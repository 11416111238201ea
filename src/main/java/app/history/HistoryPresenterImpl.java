/*
 * Fetches the reward history for a HistoryCallback screen through Retrofit and turns each reply
 * status into one view callback. request() stores the request, builds a fresh ApiService and
 * enqueues the call with the presenter itself as the Callback. ServiceFactory posts the reply to
 * onResponse or onFailure on the main thread. An AUTH_FAIL reply makes ExtendLoginClient extend
 * the session with this presenter as its callback. onExtendLoginSuccess then resends the stored
 * request on the same ApiService, at most once per request().
 */
package app.history;

import com.zaldalor.custom.GlobalState;
import com.zaldalor.pojo.ApiStatus;
import com.zaldalor.pojo.UserAccount;
import com.zaldalor.wiring.ApiService;
import com.zaldalor.wiring.OkHttpClientFactory;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.callback.ExtendLoginCallback;
import app.login.LoginRequest;
import app.network.ServiceFactory;
import app.request2.RequestType;
import app.session.ExtendLoginClient;
import app.session.LoginExtender;
import history.HistoryCallback;
import history.HistoryRequest;
import history.HistoryResponse;
import json.JsonConverter;

/**
 * Reward history presenter: calls the history endpoint and reports to the view. OK delivers the
 * items, FAIL ends the history, AUTH_FAIL extends login and retries.
 */
public class HistoryPresenterImpl implements HistoryPresenter, Callback<HistoryResponse>, ExtendLoginCallback {

    private HistoryCallback view;
    /**
     * Kept from request() together with the request, so onExtendLoginSuccess can resend without
     * building a new client; this needs request() to have run first.
     */
    private ApiService apiService;
    private Call<HistoryResponse> call;
    private HistoryRequest request;
    /**
     * Set once the request has been resent after a login extension, so it is resent only once.
     */
    private boolean authRetried;

    public HistoryPresenterImpl(HistoryCallback view) {
        this.view = view;
    }

    @Override
    public void request(HistoryRequest request) {
        this.request = request;
        // Reset for every new request, so each request() gets its own single auth retry.
        authRetried = false;
        view.showProgress(RequestType.HISTORY);
        OkHttpClient okHttpClient = new OkHttpClientFactory().build();
        apiService = new ServiceFactory().build(okHttpClient).create(ApiService.class);
        call = apiService.history(request);
        call.enqueue(this);
    }

    @Override
    public void onResponse(Call<HistoryResponse> call, Response<HistoryResponse> response) {
        if (response.isSuccessful() && response.body() != null) {
            // Statuses are compared case-insensitively, so "ok" and "Ok" also count as OK.
            if ("OK".equalsIgnoreCase(response.body().getStatus())) {
                view.dismissProgress(RequestType.HISTORY);
                view.onHistorySuccess(response.body().getData());
            } else if ("FAIL".equalsIgnoreCase(response.body().getStatus())) {
                view.dismissProgress(RequestType.HISTORY);
                view.onHistoryFinished(new ApiStatus(response.body().getMessage(), response.body().getStatus()));
            } else if (!authRetried && "AUTH_FAIL".equalsIgnoreCase(response.body().getStatus())) {
                // The progress stays up; the retried call's reply or onExtendLoginFailure dismisses it.
                LoginExtender loginExtender = new ExtendLoginClient(this);
                // The auth key and contact id for the extension come from the user info JSON saved
                // in GlobalState.
                UserAccount userAccount = new JsonConverter().fromJson(GlobalState.instance.getValidUserInfo(), UserAccount.class);
                loginExtender.extendLogin(new LoginRequest(userAccount.getAuth_key(), userAccount.getContact_id()));
            } else {
                // Reached for any unknown status, and for AUTH_FAIL once authRetried is set, so a
                // second AUTH_FAIL ends as an invalid response.
                view.dismissProgress(RequestType.HISTORY);
                view.onInvalidResponse(RequestType.HISTORY, new ApiStatus(response.body().getMessage(), response.body().getStatus()));
            }
        } else {
            // An HTTP error or an empty body is reported like a transport failure, with the same
            // fixed status text as onFailure.
            view.dismissProgress(RequestType.HISTORY);
            view.onServerNetworkIssue(RequestType.HISTORY, new ApiStatus("Server/Network Issue", "Server/Network Issue"));
        }
    }

    @Override
    public void onFailure(Call<HistoryResponse> call, Throwable t) {
        view.dismissProgress(RequestType.HISTORY);
        view.onServerNetworkIssue(RequestType.HISTORY, new ApiStatus("Server/Network Issue", "Server/Network Issue"));
    }

    @Override
    public void onExtendLoginSuccess() {
        // Set before resending, so an AUTH_FAIL from the retried call falls through to
        // onInvalidResponse instead of extending again.
        authRetried = true;
        call = apiService.history(request);
        call.enqueue(this);
    }

    @Override
    public void onExtendLoginFailure() {
        view.dismissProgress(RequestType.HISTORY);
        // The extension failed, so the stored request is dropped and the screen is told
        // authentication is lost.
        view.onAuthFailure();
    }

    /**
     * Cancels the call in flight. Retrofit reports a cancelled call through onFailure.
     */
    @Override
    public void onScreenPause() {
        view.dismissProgress(RequestType.HISTORY);
        if (call != null) {
            call.cancel();
        }
    }
}
