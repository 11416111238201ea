/*
 * Fetches one page of reward cards for a RewardCardListView and turns each reply status into one
 * view callback. request() stores the page request, builds a fresh ApiService and enqueues the
 * call with the presenter as the Callback. ServiceFactory posts the reply to onResponse or
 * onFailure on the main thread. An AUTH_FAIL reply makes ExtendLoginClient extend the session with
 * this presenter as its callback. onExtendLoginSuccess then resends the stored page request on the
 * same ApiService, at most once per request().
 */
package cardlistpresenter;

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
import app.rewardcard2.PagedSearchRequest;
import app.rewardcard2.RewardCardResponse;
import app.session.ExtendLoginClient;
import app.session.LoginExtender;
import json.JsonConverter;

/**
 * Reward card list presenter: calls getRewardCardList for one page. OK hands the list to the view;
 * AUTH_FAIL extends login and retries; any other status is a list failure, which the view shows as
 * the empty state on the first page.
 */
public class RewardCardListPresenterImpl implements RewardCardListPresenter, Callback<RewardCardResponse>, ExtendLoginCallback {

    private RewardCardListView view;
    private ApiService apiService;
    /**
     * Replaced by the retried call, so onScreenPause always cancels the newest one.
     */
    private Call<RewardCardResponse> call;
    /**
     * Kept so onExtendLoginSuccess can resend the same page; request() must have run before a
     * retry.
     */
    private PagedSearchRequest request;
    /**
     * Set once the request has been resent after a login extension, so it is resent only once.
     */
    private boolean authRetried;

    public RewardCardListPresenterImpl(RewardCardListView view) {
        this.view = view;
    }

    @Override
    public void request(PagedSearchRequest request) {
        this.request = request;
        // Reset for every new page request, so each request() gets one auth retry of its own.
        authRetried = false;
        view.showProgress(RequestType.REWARD_CARD_LIST);
        OkHttpClient okHttpClient = new OkHttpClientFactory().build();
        apiService = new ServiceFactory().build(okHttpClient).create(ApiService.class);
        call = apiService.getRewardCardList(request);
        call.enqueue(this);
    }

    @Override
    public void onResponse(Call<RewardCardResponse> call, Response<RewardCardResponse> response) {
        if (response.isSuccessful() && response.body() != null) {
            // Statuses are compared case-insensitively, so "ok" also counts as OK.
            if ("OK".equalsIgnoreCase(response.body().getStatus())) {
                view.dismissProgress(RequestType.REWARD_CARD_LIST);
                view.onRewardCardListSuccess(response.body().getRewardCardList());
            } else if (!authRetried && "AUTH_FAIL".equalsIgnoreCase(response.body().getStatus())) {
                // The progress stays up; the retried call's reply or onExtendLoginFailure dismisses it.
                LoginExtender loginExtender = new ExtendLoginClient(this);
                // The auth key and contact id for the extension come from the user info JSON saved
                // in GlobalState.
                UserAccount userAccount = new JsonConverter().fromJson(GlobalState.instance.getValidUserInfo(), UserAccount.class);
                loginExtender.extendLogin(new LoginRequest(userAccount.getAuth_key(), userAccount.getContact_id()));
            } else {
                // Any other status ends here, FAIL included, as does a second AUTH_FAIL once
                // authRetried is set.
                view.dismissProgress(RequestType.REWARD_CARD_LIST);
                view.onRewardCardListFailure(new ApiStatus(response.body().getMessage(), response.body().getStatus()));
            }
        } else {
            // An HTTP error or an empty body is reported like a transport failure.
            view.dismissProgress(RequestType.REWARD_CARD_LIST);
            view.onServerNetworkIssue(RequestType.REWARD_CARD_LIST, new ApiStatus("Server/Network Issue", "Server/Network Issue"));
        }
    }

    @Override
    public void onFailure(Call<RewardCardResponse> call, Throwable t) {
        view.dismissProgress(RequestType.REWARD_CARD_LIST);
        view.onServerNetworkIssue(RequestType.REWARD_CARD_LIST, new ApiStatus("Server/Network Issue", "Server/Network Issue"));
    }

    @Override
    public void onExtendLoginSuccess() {
        // Set before resending, so an AUTH_FAIL from the retried call goes to
        // onRewardCardListFailure instead of extending again.
        authRetried = true;
        call = apiService.getRewardCardList(request);
        call.enqueue(this);
    }

    @Override
    public void onExtendLoginFailure() {
        view.dismissProgress(RequestType.REWARD_CARD_LIST);
        view.onAuthFailure();
    }

    @Override
    public void onScreenPause() {
        // Progress is not dismissed here; Retrofit reports a cancelled call through onFailure,
        // which dismisses it.
        if (call != null) {
            call.cancel();
        }
    }
}
