/*
 * Sends the reset-notification request and routes the server's answer to a ResetNotificationView.
 * request builds an ApiService over a fresh OkHttp client and enqueues the call with this object
 * as the Retrofit callback; onResponse sorts the reply by its status string into the success,
 * invalid-response or network-issue callbacks. An AUTH_FAIL reply starts a login extension through
 * ExtendLoginClient, and its success callback resends the stored SessionInfo. authRetried is
 * cleared on each request, so a second AUTH_FAIL does not loop.
 */
package app.presenter;

import app.network.ServiceFactory;
import app.session.ExtendLoginClient;
import app.session.LoginExtender;
import app.login.LoginRequest;

import com.zaldalor.custom.GlobalState;
import com.zaldalor.pojo.ApiStatus;
import com.zaldalor.pojo.UserAccount;
import com.zaldalor.wiring.ApiService;
import com.zaldalor.wiring.OkHttpClientFactory;

import app.request2.RequestType;

import login.model.ApiResponse;
import login.model.SessionInfo;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import views.ResetNotificationView;

import json.JsonConverter;

import app.callback.ExtendLoginCallback;

public class ResetNotificationPresenterImpl implements ResetNotificationPresenter, Callback<ApiResponse>, ExtendLoginCallback {

    /**
     * Built in request and reused by onExtendLoginSuccess, so request must run before any retry.
     */
    ApiService apiService;
    private ResetNotificationView view;
    Call<ApiResponse> resetCall;
    /**
     * Request body kept from the last request call, so the retry after the login extension can
     * resend it unchanged.
     */
    SessionInfo resetRequest;
    /**
     * Set once the request has been resent after a login extension, so it is resent only once.
     */
    private boolean authRetried;

    public ResetNotificationPresenterImpl(ResetNotificationView view) {
        this.view = view;
    }

    @Override
    public void onExtendLoginSuccess() {
        // A second AUTH_FAIL on the resent call skips the extension branch, falls through to the
        // final else and is reported as a network issue.
        authRetried = true;
        resetCall = apiService.resetNotification(resetRequest);
        resetCall.enqueue(this);
    }

    @Override
    public void onExtendLoginFailure() {

    }

    @Override
    public void onFailure(Call<ApiResponse> call, Throwable t) {
        // Transport-level failures with no HTTP reply get the same generic status as unexpected
        // replies.
        view.onServerNetworkIssue(RequestType.RESET_NOTIFICATION, new ApiStatus("Server/Network Issue", "Server/Network Issue"));
    }

    @Override
    public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
        // Status comparisons ignore case, so "ok" counts as success; a non-2xx HTTP code goes
        // straight to the network-issue callback.
        if (response.isSuccessful()) {
            if ("OK".equalsIgnoreCase(response.body().getStatus())) {
                view.onResetSuccess(new ApiStatus(response.body().getMessage(), response.body().getStatus()));
            } else if (!authRetried && "AUTH_FAIL".equalsIgnoreCase(response.body().getStatus())) {
                // session expired: extend the login, then retry from onExtendLoginSuccess
                LoginExtender loginExtender = new ExtendLoginClient(this);
                // The auth key and contact id for the extension come from the user info JSON held
                // in GlobalState.
                UserAccount userAccount = new JsonConverter().fromJson(GlobalState.instance.getValidUserInfo(), UserAccount.class);
                LoginRequest request = new LoginRequest(userAccount.getAuth_key(), userAccount.getContact_id());
                loginExtender.extendLogin(request);

            } else if ("FAIL".equalsIgnoreCase(response.body().getStatus())) {
                view.onInvalidResponse(RequestType.RESET_NOTIFICATION, new ApiStatus(response.body().getMessage(), response.body().getStatus()));
            } else {
                view.onServerNetworkIssue(RequestType.RESET_NOTIFICATION, new ApiStatus("Server/Network Issue", "Server/Network Issue"));
            }
        } else {
            view.onServerNetworkIssue(RequestType.RESET_NOTIFICATION, new ApiStatus("Server/Network Issue", "Server/Network Issue"));
        }
    }

    @Override
    public void request(SessionInfo sessionInfo) {
        this.resetRequest = sessionInfo;
        // Cleared for each new request, so every fresh request may extend the login once.
        authRetried = false;
        // A new client and service are built on every request call.
        OkHttpClient okHttpClient = new OkHttpClientFactory().build();
        ServiceFactory serviceFactory = new ServiceFactory();
        apiService = serviceFactory.build(okHttpClient).create(ApiService.class);
        resetCall = apiService.resetNotification(sessionInfo);
        resetCall.enqueue(this);
    }
}
