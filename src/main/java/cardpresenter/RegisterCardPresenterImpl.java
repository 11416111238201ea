/*
 * Sends a card number through addReward and reports the outcome to a SuccessListener under
 * RequestType.ADD_REWARD. request saves the AuthRequest, shows progress, builds a fresh ApiService
 * and enqueues the call with this object as its callback. Every reply dismisses progress except an
 * AUTH_FAIL met before any retry. That reply starts a login extension instead: success resends the
 * saved request once on the same ApiService, and failure ends in onAuthFailure. onScreenPause
 * cancels whichever call is current.
 */
package cardpresenter;

import com.zaldalor.custom.GlobalState;
import com.zaldalor.pojo.ApiStatus;
import com.zaldalor.pojo.UserAccount;
import com.zaldalor.wiring.ApiService;
import com.zaldalor.wiring.OkHttpClientFactory;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import apimodel.StatusResponse;
import app.callback.ExtendLoginCallback;
import app.callbacks.SuccessListener;
import app.login.LoginRequest;
import app.network.ServiceFactory;
import app.request2.RequestType;
import app.request4.AuthRequest;
import app.session.ExtendLoginClient;
import app.session.LoginExtender;
import json.JsonConverter;

/**
 * Registers a physical reward card through AddReward. OK reports the server message to the view;
 * AUTH_FAIL extends login and retries; any other status is an invalid response.
 */
public class RegisterCardPresenterImpl implements RegisterCardPresenter, Callback<StatusResponse>, ExtendLoginCallback {

    private SuccessListener view;
    private ApiService apiService;
    private Call<StatusResponse> call;
    /**
     * Kept so that the same request can be sent again after login is extended.
     */
    private AuthRequest request;
    /**
     * Set once the request has been resent after a login extension, so it is resent only once.
     */
    private boolean authRetried;

    public RegisterCardPresenterImpl(SuccessListener view) {
        this.view = view;
    }

    @Override
    public void request(AuthRequest request) {
        this.request = request;
        // Reset so that a new request may retry once after AUTH_FAIL even if an earlier request
        // already used its retry.
        authRetried = false;
        view.showProgress(RequestType.ADD_REWARD);
        OkHttpClient okHttpClient = new OkHttpClientFactory().build();
        apiService = new ServiceFactory().build(okHttpClient).create(ApiService.class);
        call = apiService.addReward(request);
        call.enqueue(this);
    }

    @Override
    public void onResponse(Call<StatusResponse> call, Response<StatusResponse> response) {
        // An HTTP error code or a missing body is reported as a server or network issue with a
        // fixed status, not with the server's message.
        if (response.isSuccessful() && response.body() != null) {
            if ("OK".equalsIgnoreCase(response.body().getStatus())) {
                view.dismissProgress(RequestType.ADD_REWARD);
                // On OK the view gets the server's own message and status, wrapped in an
                // ApiStatus.
                view.onSuccess(new ApiStatus(response.body().getMessage(), response.body().getStatus()));
            } else if (!authRetried && "AUTH_FAIL".equalsIgnoreCase(response.body().getStatus())) {
                // The progress stays up; the retried call's reply or onExtendLoginFailure dismisses it.
                LoginExtender loginExtender = new ExtendLoginClient(this);
                // Builds the extension request from the auth key and contact id of the stored user
                // info.
                UserAccount userAccount = new JsonConverter().fromJson(GlobalState.instance.getValidUserInfo(), UserAccount.class);
                loginExtender.extendLogin(new LoginRequest(userAccount.getAuth_key(), userAccount.getContact_id()));
            } else {
                // Any other status lands here, and so does AUTH_FAIL on the resent call, which
                // keeps login extension to at most once per request.
                view.dismissProgress(RequestType.ADD_REWARD);
                view.onInvalidResponse(RequestType.ADD_REWARD, new ApiStatus(response.body().getMessage(), response.body().getStatus()));
            }
        } else {
            view.dismissProgress(RequestType.ADD_REWARD);
            view.onServerNetworkIssue(RequestType.ADD_REWARD, new ApiStatus("Server/Network Issue", "Server/Network Issue"));
        }
    }

    @Override
    public void onFailure(Call<StatusResponse> call, Throwable t) {
        view.dismissProgress(RequestType.ADD_REWARD);
        view.onServerNetworkIssue(RequestType.ADD_REWARD, new ApiStatus("Server/Network Issue", "Server/Network Issue"));
    }

    @Override
    public void onExtendLoginSuccess() {
        // Set before resending so that the resent call's reply cannot start another extension.
        authRetried = true;
        // A new Call is needed because a Retrofit Call can be enqueued only once; apiService was
        // built by request, which must have run first.
        call = apiService.addReward(request);
        call.enqueue(this);
    }

    @Override
    public void onExtendLoginFailure() {
        view.dismissProgress(RequestType.ADD_REWARD);
        view.onAuthFailure();
    }

    @Override
    public void onScreenPause() {
        if (call != null) {
            call.cancel();
        }
    }
}
