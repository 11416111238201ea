/*
 * Requests a gift card pay URL through Retrofit and reports the outcome to a GiftCardPayUrlView,
 * acting as its own callback for both the call and the login extension. getGiftCardPayURL shows
 * progress, builds the service and enqueues the call. onResponse passes the data on an OK status.
 * On a first AUTH_FAIL it extends the login with ExtendLoginClient, and onExtendLoginSuccess then
 * re-sends the stored request once. Any other status, a non-2xx HTTP response or a failed call
 * dismisses progress and reports an error. The request and the service are kept in fields so that
 * the retry can reuse them.
 */
package app.giftcard4;

import app.callback.ExtendLoginCallback;
import app.login.LoginRequest;
import app.network.ServiceFactory;
import app.request.AccountCardRequest;
import app.request2.RequestType;
import app.session.ExtendLoginClient;
import app.session.LoginExtender;

import com.zaldalor.custom.GlobalState;
import com.zaldalor.pojo.ApiStatus;
import com.zaldalor.pojo.UserAccount;
import com.zaldalor.wiring.ApiService;
import com.zaldalor.wiring.OkHttpClientFactory;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.google.gson.Gson;

public class GiftCardPayUrlPresenter implements GiftCardPayUrlActions, Callback<GiftCardResponse>, ExtendLoginCallback {

    private GiftCardPayUrlView view;
    Call<GiftCardResponse> accountCardCall;
    private ApiService apiService;
    private AccountCardRequest accountCardRequest;
    /**
     * Set after one login extension, so a repeated AUTH_FAIL is reported as an invalid response
     * instead of starting another extension.
     */
    private boolean authRetried;

    public GiftCardPayUrlPresenter(GiftCardPayUrlView view) {
        this.view = view;
    }

    @Override
    public void getGiftCardPayURL(AccountCardRequest accountCardRequest) {
        this.accountCardRequest = accountCardRequest;
        // Reset for each new request, which gives every request its own single retry.
        authRetried = false;
        view.showProgress(RequestType.GET_GIFT_CARD_URL);
        // A new client and ApiService are built for each request and kept in apiService for the
        // retry.
        OkHttpClient okHttpClient = new OkHttpClientFactory().build();
        ServiceFactory retrofitFactory = new ServiceFactory();
        apiService = retrofitFactory.build(okHttpClient).create(ApiService.class);
        accountCardCall = apiService.getAccountCard(accountCardRequest);
        accountCardCall.enqueue(this);
    }

    @Override
    public void onResponse(Call<GiftCardResponse> call, Response<GiftCardResponse> response) {
        if (response.isSuccessful()) {
            if ("OK".equalsIgnoreCase(response.body().getStatus())) {
                view.dismissProgress(RequestType.GET_GIFT_CARD_URL);
                view.getGiftCardPayURLSuccess(response.body().getData());
            } else if (!authRetried && "AUTH_FAIL".equalsIgnoreCase(response.body().getStatus())) {
                LoginExtender loginExtender = new ExtendLoginClient(this);
                UserAccount userAccount = new Gson().fromJson(GlobalState.instance.getValidUserInfo(), UserAccount.class);
                LoginRequest loginRequest = new LoginRequest(userAccount.getAuth_key(), userAccount.getContact_id());
                loginExtender.extendLogin(loginRequest);
            } else {
                view.dismissProgress(RequestType.GET_GIFT_CARD_URL);
                view.onInvalidResponse(RequestType.GET_GIFT_CARD_URL,
                        new ApiStatus(response.body().getMessage(), response.body().getStatus()));
            }
        } else {
            // Non-2xx HTTP responses get the same generic status as the transport failures handled
            // in onFailure.
            view.dismissProgress(RequestType.GET_GIFT_CARD_URL);
            view.onServerNetworkIssue(RequestType.GET_GIFT_CARD_URL, new ApiStatus("Server/Network Issue", "Server/Network Issue"));
        }
    }

    @Override
    public void onFailure(Call<GiftCardResponse> call, Throwable t) {
        view.dismissProgress(RequestType.GET_GIFT_CARD_URL);
        view.onServerNetworkIssue(RequestType.GET_GIFT_CARD_URL, new ApiStatus("Server/Network Issue", "Server/Network Issue"));
    }

    @Override
    public void onExtendLoginSuccess() {
        authRetried = true;
        // Works only after getGiftCardPayURL has set apiService and accountCardRequest. Another
        // AUTH_FAIL is not retried.
        accountCardCall = apiService.getAccountCard(accountCardRequest);
        accountCardCall.enqueue(this);
    }

    @Override
    public void onExtendLoginFailure() {
        view.dismissProgress(RequestType.GET_GIFT_CARD_URL);
        view.onAuthFailure();
    }
}
