/*
 * Serves as both the Retrofit callback and the login-extension callback, so the saved request, the
 * service and the current call stay on one object across a retry. request() must run first,
 * because it builds the apiService that onExtendLoginSuccess reuses. Every ending except a
 * cancelled call dismisses the progress, then reports one result to the view.
 */
package feedback;

import com.zaldalor.custom.GlobalState;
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

import feedback2.FeedbackCallback;

import json.JsonConverter;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import reward.RewardPojo;
import reward.StoreRatingRequest;

/**
 * Sends store feedback with sendFeedback. On AUTH_FAIL the login is extended and the saved request
 * sent again.
 */
public class FeedbackSenderImpl implements FeedbackSender, Callback<RewardPojo>, ExtendLoginCallback {

    private FeedbackCallback view;
    private ApiService apiService;
    private StoreRatingRequest request;
    private Call<RewardPojo> call;
    /**
     * Becomes true after one successful login extension, so a second AUTH_FAIL is not retried.
     * request() resets it for each new send.
     */
    private boolean authRetried;

    public FeedbackSenderImpl(FeedbackCallback view) {
        this.view = view;
    }

    @Override
    public void request(StoreRatingRequest storeRatingRequest) {
        // Kept so the same feedback can be sent again after a login extension.
        this.request = storeRatingRequest;
        authRetried = false;
        view.showProgress(RequestType.SEND_FEEDBACK);
        // Each send builds a new client and service. apiService is kept so the retry can make its
        // call without rebuilding them.
        OkHttpClient okHttpClient = new OkHttpClientFactory().build();
        apiService = new ServiceFactory().build(okHttpClient).create(ApiService.class);
        call = apiService.sendFeedback(storeRatingRequest);
        call.enqueue(this);
    }

    @Override
    public void onResponse(Call<RewardPojo> call, Response<RewardPojo> response) {
        // A non-2xx code or an empty body is reported the same way as a network failure.
        if (response.isSuccessful() && response.body() != null) {
            RewardPojo body = response.body();
            if ("OK".equalsIgnoreCase(body.getStatus())) {
                view.dismissProgress(RequestType.SEND_FEEDBACK);
                view.onSendFeedBackSuccess(RequestType.SEND_FEEDBACK, new ApiStatus(body.getMessage(), body.getStatus()));
            } else if (!authRetried && "AUTH_FAIL".equalsIgnoreCase(body.getStatus())) {
                // Progress stays shown until the extension answers.
                LoginExtender loginExtender = new ExtendLoginClient(this);
                // The extension uses the auth key and contact id parsed from the stored user info,
                // and answers through onExtendLoginSuccess or onExtendLoginFailure on this object.
                UserAccount account = new JsonConverter().fromJson(GlobalState.instance.getValidUserInfo(), UserAccount.class);
                loginExtender.extendLogin(new LoginRequest(account.getAuth_key(), account.getContact_id()));
            } else if ("FAIL".equalsIgnoreCase(body.getStatus())) {
                view.dismissProgress(RequestType.SEND_FEEDBACK);
                view.onInvalidResponse(RequestType.SEND_FEEDBACK, new ApiStatus(body.getMessage(), body.getStatus()));
            } else {
                // Any unknown status ends here, and so does a repeated AUTH_FAIL. Example: send,
                // AUTH_FAIL, extension, resend, then AUTH_FAIL again skips the retry branch, is
                // not FAIL, and is shown as a server or network issue.
                view.dismissProgress(RequestType.SEND_FEEDBACK);
                view.onServerNetworkIssue(RequestType.SEND_FEEDBACK, new ApiStatus("Server/Network Issue", "Server/Network Issue"));
            }
        } else {
            view.dismissProgress(RequestType.SEND_FEEDBACK);
            view.onServerNetworkIssue(RequestType.SEND_FEEDBACK, new ApiStatus("Server/Network Issue", "Server/Network Issue"));
        }
    }

    @Override
    public void onFailure(Call<RewardPojo> call, Throwable t) {
        // onScreenPause cancels the call when the screen is destroyed; then there is no one to tell.
        if (call.isCanceled())
            return;
        view.dismissProgress(RequestType.SEND_FEEDBACK);
        view.onServerNetworkIssue(RequestType.SEND_FEEDBACK, new ApiStatus("Server/Network Issue", "Server/Network Issue"));
    }

    @Override
    public void onExtendLoginSuccess() {
        // Set before the resend so that its answer cannot start another extension.
        authRetried = true;
        // A Retrofit Call runs only once, so the retry makes a new one.
        call = apiService.sendFeedback(request);
        call.enqueue(this);
    }

    @Override
    public void onExtendLoginFailure() {
        // Progress is closed before onAuthFailure so the view is not left loading.
        view.dismissProgress(RequestType.SEND_FEEDBACK);
        view.onAuthFailure();
    }

    @Override
    public void onScreenPause() {
        // Cancels whichever call is current, the first send or the retry; Retrofit then calls
        // onFailure, which sees the cancel and returns.
        if (call != null)
            call.cancel();
    }
}
