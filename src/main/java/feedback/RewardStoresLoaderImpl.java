/*
 * Works as the Retrofit callback and the login-extension callback at once, keeping the request,
 * service and live call together. This lets an expired login be renewed and the store list fetched
 * again without the screen's help. Call request() before anything else, because it creates the
 * apiService the retry depends on. Progress shown there is dismissed on every outcome except a
 * cancelled call.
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

import feedback2.RewardStoresCallback;

import json.JsonConverter;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import reward.OtherRewardStoreResponse;
import reward.RewardProgramRequest;

/**
 * Loads the stores of the user's reward program with feedbackRewardStores. On AUTH_FAIL the login
 * is extended and the saved request sent again.
 */
public class RewardStoresLoaderImpl implements RewardStoresLoader, Callback<OtherRewardStoreResponse>, ExtendLoginCallback {

    private RewardStoresCallback view;
    private ApiService apiService;
    private RewardProgramRequest request;
    private Call<OtherRewardStoreResponse> call;
    /**
     * Limits the retry to one attempt per request(). It is true once the login has been extended
     * and false again when request() starts a new load.
     */
    private boolean authRetried;

    public RewardStoresLoaderImpl(RewardStoresCallback view) {
        this.view = view;
    }

    @Override
    public void request(RewardProgramRequest rewardProgramRequest) {
        // Kept so the same request can be sent again after a login extension.
        this.request = rewardProgramRequest;
        authRetried = false;
        view.showProgress(RequestType.FEEDBACK_REWARD_STORES);
        // Client and service are rebuilt on every request(); keeping apiService lets
        // onExtendLoginSuccess skip that step.
        OkHttpClient okHttpClient = new OkHttpClientFactory().build();
        apiService = new ServiceFactory().build(okHttpClient).create(ApiService.class);
        call = apiService.feedbackRewardStores(rewardProgramRequest);
        call.enqueue(this);
    }

    @Override
    public void onResponse(Call<OtherRewardStoreResponse> call, Response<OtherRewardStoreResponse> response) {
        // An HTTP error code or a missing body counts as a server or network issue, as the outer
        // else branch shows.
        if (response.isSuccessful() && response.body() != null) {
            OtherRewardStoreResponse body = response.body();
            if ("OK".equalsIgnoreCase(body.getStatus())) {
                view.dismissProgress(RequestType.FEEDBACK_REWARD_STORES);
                // Only the store list reaches the view; the body's message is not passed on
                // success.
                view.onFeedbackRewardStoresSuccess(body.getOtherRewardStoreList());
            } else if (!authRetried && "AUTH_FAIL".equalsIgnoreCase(body.getStatus())) {
                // Progress stays shown until the extension answers.
                LoginExtender loginExtender = new ExtendLoginClient(this);
                // The renewal takes the auth key and contact id from the stored user info. Its
                // result returns through this object's ExtendLoginCallback methods.
                UserAccount account = new JsonConverter().fromJson(GlobalState.instance.getValidUserInfo(), UserAccount.class);
                loginExtender.extendLogin(new LoginRequest(account.getAuth_key(), account.getContact_id()));
            } else if ("FAIL".equalsIgnoreCase(body.getStatus())) {
                view.dismissProgress(RequestType.FEEDBACK_REWARD_STORES);
                view.onInvalidResponse(RequestType.FEEDBACK_REWARD_STORES, new ApiStatus(body.getMessage(), body.getStatus()));
            } else {
                // Both an unrecognised status and a second AUTH_FAIL land here. After one renewal
                // authRetried is true, so AUTH_FAIL skips the retry branch, fails the FAIL test,
                // and is reported as a network issue.
                view.dismissProgress(RequestType.FEEDBACK_REWARD_STORES);
                view.onServerNetworkIssue(RequestType.FEEDBACK_REWARD_STORES, new ApiStatus("Server/Network Issue", "Server/Network Issue"));
            }
        } else {
            view.dismissProgress(RequestType.FEEDBACK_REWARD_STORES);
            view.onServerNetworkIssue(RequestType.FEEDBACK_REWARD_STORES, new ApiStatus("Server/Network Issue", "Server/Network Issue"));
        }
    }

    @Override
    public void onFailure(Call<OtherRewardStoreResponse> call, Throwable t) {
        // onScreenPause cancels the call when the screen is destroyed; then there is no one to tell.
        if (call.isCanceled())
            return;
        view.dismissProgress(RequestType.FEEDBACK_REWARD_STORES);
        view.onServerNetworkIssue(RequestType.FEEDBACK_REWARD_STORES, new ApiStatus("Server/Network Issue", "Server/Network Issue"));
    }

    @Override
    public void onExtendLoginSuccess() {
        // Flagged before the new call goes out, so an AUTH_FAIL in its answer is not renewed
        // again.
        authRetried = true;
        // A Retrofit Call runs only once, so the retry makes a new one.
        call = apiService.feedbackRewardStores(request);
        call.enqueue(this);
    }

    @Override
    public void onExtendLoginFailure() {
        view.dismissProgress(RequestType.FEEDBACK_REWARD_STORES);
        view.onAuthFailure();
    }

    @Override
    public void onScreenPause() {
        // Only the current call is cancelled; its onFailure then finds it cancelled and stays
        // silent.
        if (call != null)
            call.cancel();
    }
}
