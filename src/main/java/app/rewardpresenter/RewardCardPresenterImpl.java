/*
 * Fetches the reward program through myRewardCard and reports the outcome to a RewardCardView
 * under RequestType.MY_REWARD_CARD. requestRewardCard saves the request, shows progress, builds a
 * fresh ApiService and enqueues the call with this object as its callback. onResponse sorts the
 * reply by status. An AUTH_FAIL met before any retry starts a login extension, whose success
 * resends the saved request on that same ApiService, so requestRewardCard must have run first.
 * onScreenPause cancels whichever call is current.
 */
package app.rewardpresenter;

import com.zaldalor.Interest.Model.BaseRequest;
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
import app.rewardcard.RewardCardView;
import app.rewards3.RewardResponse;
import app.session.ExtendLoginClient;
import app.session.LoginExtender;
import json.JsonConverter;

/**
 * Reward program presenter: calls MyRewardCard and hands the program to the view. AUTH_FAIL
 * extends login and retries.
 */
public class RewardCardPresenterImpl implements RewardCardPresenter, Callback<RewardResponse>, ExtendLoginCallback {

    private RewardCardView view;
    private ApiService apiService;
    private Call<RewardResponse> call;
    /**
     * Kept so that the same request can be sent again after login is extended.
     */
    private BaseRequest request;
    /**
     * Set once the request has been resent after a login extension, so it is resent only once.
     */
    private boolean authRetried;

    public RewardCardPresenterImpl(RewardCardView view) {
        this.view = view;
    }

    @Override
    public void requestRewardCard(BaseRequest request) {
        this.request = request;
        // Cleared for every new request, so each request gets its own single retry even if an
        // earlier one used up its retry.
        authRetried = false;
        view.showProgress(RequestType.MY_REWARD_CARD);
        OkHttpClient okHttpClient = new OkHttpClientFactory().build();
        apiService = new ServiceFactory().build(okHttpClient).create(ApiService.class);
        call = apiService.myRewardCard(request);
        call.enqueue(this);
    }

    @Override
    public void onResponse(Call<RewardResponse> call, Response<RewardResponse> response) {
        // A non-2xx code or a missing body is reported as a server or network issue with a fixed
        // text, not with the server's message.
        if (response.isSuccessful() && response.body() != null) {
            if ("OK".equalsIgnoreCase(response.body().getStatus())) {
                view.dismissProgress(RequestType.MY_REWARD_CARD);
                view.onRewardCardSuccess(response.body().getData());
            } else if (!authRetried && "AUTH_FAIL".equalsIgnoreCase(response.body().getStatus())) {
                // The progress stays up; the retried call's reply or onExtendLoginFailure dismisses it.
                LoginExtender loginExtender = new ExtendLoginClient(this);
                // The stored user info is parsed here only to supply the auth key and contact id
                // that the extension request needs.
                UserAccount userAccount = new JsonConverter().fromJson(GlobalState.instance.getValidUserInfo(), UserAccount.class);
                loginExtender.extendLogin(new LoginRequest(userAccount.getAuth_key(), userAccount.getContact_id()));
            } else {
                // Every other status ends here, including AUTH_FAIL on the resent call: AUTH_FAIL,
                // then a successful extension, then AUTH_FAIL again gives onInvalidResponse
                // instead of a second extension.
                view.dismissProgress(RequestType.MY_REWARD_CARD);
                view.onInvalidResponse(RequestType.MY_REWARD_CARD, new ApiStatus(response.body().getMessage(), response.body().getStatus()));
            }
        } else {
            view.dismissProgress(RequestType.MY_REWARD_CARD);
            view.onServerNetworkIssue(RequestType.MY_REWARD_CARD, new ApiStatus("Server/Network Issue", "Server/Network Issue"));
        }
    }

    @Override
    public void onFailure(Call<RewardResponse> call, Throwable t) {
        view.dismissProgress(RequestType.MY_REWARD_CARD);
        view.onServerNetworkIssue(RequestType.MY_REWARD_CARD, new ApiStatus("Server/Network Issue", "Server/Network Issue"));
    }

    @Override
    public void onExtendLoginSuccess() {
        // Set before resending so that the resent call's reply cannot start another extension.
        authRetried = true;
        // A new Call is built because a Retrofit Call can be enqueued only once.
        call = apiService.myRewardCard(request);
        call.enqueue(this);
    }

    @Override
    public void onExtendLoginFailure() {
        view.dismissProgress(RequestType.MY_REWARD_CARD);
        view.onAuthFailure();
    }

    @Override
    public void onScreenPause() {
        // Null until the first request has been made.
        if (call != null) {
            call.cancel();
        }
    }
}
