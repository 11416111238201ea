/*
 * Sends a gift card connect request through Retrofit and reports the outcome to a GiftCardView,
 * with this class acting as the callback. An "OK" status reports success. A first "AUTH_FAIL"
 * extends the login through ExtendLoginClient, and onExtendLoginSuccess resends the same request
 * once. Any other status, an HTTP error or a network failure dismisses progress and reports an
 * error. The request, the service and the call are kept in fields so the retry can rebuild the
 * call, which means connectToAGiftCard must run before any extend-login callback.
 */
package giftcard5;

import com.zaldalor.custom.GlobalState;
import com.zaldalor.pojo.ApiStatus;
import com.zaldalor.pojo.UserAccount;
import com.zaldalor.wiring.ApiService;
import com.zaldalor.wiring.OkHttpClientFactory;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.model.ApiResponse;
import app.model.UserInfo;
import app.network.ServiceFactory;
import app.request2.RequestType;
import app.session.ExtendLoginClient;
import app.session.LoginExtender;
import app.giftcard5.GiftCardView;
import app.login.LoginRequest;
import json.JsonConverter;
import app.callback.ExtendLoginCallback;

public class GiftCardConnectPresenterImpl implements Callback<ApiResponse>, GiftCardConnectPresenter
        , ExtendLoginCallback {

    private GiftCardView view;
    private Call<ApiResponse> call;
    private ApiService apiService;
    private UserInfo giftCardRequest;
    /**
     * Set once the request has been resent after a login extension, so it is resent only once.
     */
    private boolean authRetried;

    public GiftCardConnectPresenterImpl(GiftCardView view) {
        this.view = view;
    }

    @Override
    public void connectToAGiftCard(UserInfo giftCardRequest) {
        this.giftCardRequest = giftCardRequest;
        // Resetting the flag gives each new request its own single retry after an authentication
        // failure.
        authRetried = false;
        view.showProgress(RequestType.CONNECT_TO_GIFT_CARD);
        OkHttpClient client = new OkHttpClientFactory().build();
        ServiceFactory factory = new ServiceFactory();
        apiService = factory.build(client).create(ApiService.class);
        call = apiService.connectToAGiftCard(giftCardRequest);
        call.enqueue(this);
    }

    @Override
    public void onExtendLoginFailure() {
        // A failed login extension ends the flow with an authentication failure rather than a
        // network error.
        view.dismissProgress(RequestType.CONNECT_TO_GIFT_CARD);
        view.onAuthFailure();
    }

    @Override
    public void onExtendLoginSuccess() {
        //retry original request
        authRetried = true;
        // A fresh Call is created because a Retrofit Call can be executed only once, and it reuses
        // the service built by connectToAGiftCard.
        call = apiService.connectToAGiftCard(giftCardRequest);
        call.enqueue(this);
    }

    @Override
    public void onFailure(Call<ApiResponse> call, Throwable t) {
        view.dismissProgress(RequestType.CONNECT_TO_GIFT_CARD);
        view.onServerNetworkIssue(RequestType.CONNECT_TO_GIFT_CARD, new ApiStatus("Server/Network" +
                " Issue", "Server/Network Issue"));
    }

    @Override
    public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
        if (response.isSuccessful()) {
            // Progress is dismissed before the status is checked, so it is already hidden while
            // the login is being extended and retried.
            view.dismissProgress(RequestType.CONNECT_TO_GIFT_CARD);
            if ("OK".equalsIgnoreCase(response.body().getStatus())) {
                view.connectToAGiftCardSuccess(response.body(), new ApiStatus(response.body()
                        .getMessage(), response.body().getStatus()));
            } else if (!authRetried && "AUTH_FAIL".equalsIgnoreCase(response.body().getStatus())) {
                //extend login and retry request upon success
                LoginExtender loginExtender = new ExtendLoginClient(this);
                JsonConverter jsonConverter = new JsonConverter();
                UserAccount userAccount = jsonConverter.fromJson(GlobalState.instance.getValidUserInfo(),
                        UserAccount.class);
                // The extension uses the auth key and contact id stored in the saved user account,
                // and its result arrives in onExtendLoginSuccess or onExtendLoginFailure.
                loginExtender.extendLogin(
                        new LoginRequest(userAccount.getAuth_key(),userAccount.getContact_id()));
            } else {
                view.dismissProgress(RequestType.CONNECT_TO_GIFT_CARD);
                view.onInvalidResponse(RequestType.CONNECT_TO_GIFT_CARD, new ApiStatus(response.body
                        ().getMessage(), response.body().getStatus()));
            }
        } else {
            view.dismissProgress(RequestType.CONNECT_TO_GIFT_CARD);
            view.onServerNetworkIssue(RequestType.CONNECT_TO_GIFT_CARD, new ApiStatus("Server/Net" +
                    "work Issue", "Server/Network Issue"));
        }
    }
}
