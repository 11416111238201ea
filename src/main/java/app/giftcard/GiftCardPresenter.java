/*
 * Sends a gift-card balance transfer to the API and passes the outcome to a
 * GiftCardBalanceListener. requestTransferGiftCardBalance stores the request, shows progress,
 * builds a new Retrofit ApiService and enqueues the call with this object as its callback.
 * onResponse dismisses progress and reports success, an invalid status or a server issue. An
 * AUTH_FAIL status instead starts a login extension, and its success callback replays the stored
 * request once through the same ApiService. The request, apiService and authRetried fields are
 * shared across these callbacks, so the retry path depends on requestTransferGiftCardBalance
 * having run first.
 */
package app.giftcard;

import com.zaldalor.custom.GlobalState;
import com.zaldalor.pojo.ApiStatus;
import com.zaldalor.pojo.UserAccount;
import com.zaldalor.wiring.ApiService;
import com.zaldalor.wiring.OkHttpClientFactory;

import app.request2.RequestType;
import app.giftcard2.GiftCardBalanceListener;
import app.giftcard9.CardListResponse;
import app.giftcard9.GiftCardTransferRequest;
import json.JsonConverter;
import app.callback.ExtendLoginCallback;
import app.login.LoginRequest;
import app.session.ExtendLoginClient;
import app.session.LoginExtender;
import app.network.ServiceFactory;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GiftCardPresenter  implements GiftCardView,Callback<CardListResponse>,ExtendLoginCallback {

    private GiftCardBalanceListener view;
    private ApiService apiService;
    private GiftCardTransferRequest request;
    Call<CardListResponse> call;
    /**
     * Set once a login extension has succeeded, so a second AUTH_FAIL is reported as invalid
     * instead of starting another extension.
     */
    private boolean authRetried;

    public GiftCardPresenter(GiftCardBalanceListener view) {
        this.view = view;

    }

    @Override
    public void requestTransferGiftCardBalance(GiftCardTransferRequest transferRequest) {
         this.request = transferRequest;
        // Resetting here gives each new transfer its own single retry.
        authRetried = false;
        view.showProgress(RequestType.TRANSFER_GIFT_CARD_BALANCE);
        OkHttpClientFactory clientFactory = new OkHttpClientFactory();
        OkHttpClient okHttpClient = clientFactory.build();
        ServiceFactory factory = new ServiceFactory();
        apiService = factory.build(okHttpClient).create(ApiService.class);
        call = apiService.transferGiftCardBalance(transferRequest);
        call.enqueue(this);
    }


    @Override
    public void onResponse(Call<CardListResponse> call, Response<CardListResponse> response) {

        if (response.isSuccessful()) {
            if ("OK".equalsIgnoreCase(response.body().getStatus())) {
                view.dismissProgress(RequestType.TRANSFER_GIFT_CARD_BALANCE);

                // Success passes the returned card list along with the server message and status.
                view.onTransGiftCardBalanceSuccess(response.body().getCardList(),
                        new ApiStatus(response.body().getMessage(),response.body().getStatus()));
            } else if (!authRetried && "AUTH_FAIL".equalsIgnoreCase(response.body().getStatus())) {
                // Progress stays visible here; the retried call's response or onExtendLoginFailure
                // dismisses it later.
                LoginExtender loginExtender = new ExtendLoginClient(this);
                UserAccount userAccount = new JsonConverter().fromJson(GlobalState.instance.getValidUserInfo(), UserAccount.class);
                loginExtender.extendLogin(new LoginRequest(userAccount.getAuth_key(), userAccount.getContact_id()));
            } else {
                view.dismissProgress(RequestType.TRANSFER_GIFT_CARD_BALANCE);
                view.onInvalidResponse(RequestType.TRANSFER_GIFT_CARD_BALANCE, new ApiStatus(response.body().getMessage(), response.body().getStatus()));
            }
        } else {
            view.dismissProgress(RequestType.TRANSFER_GIFT_CARD_BALANCE);
            view.onServerNetworkIssue(RequestType.TRANSFER_GIFT_CARD_BALANCE, new ApiStatus( "Server/Network Issue","Server/Network Issue"));
        }


    }

    @Override
    public void onFailure(Call<CardListResponse> call, Throwable t) {
        view.dismissProgress(RequestType.TRANSFER_GIFT_CARD_BALANCE);
        view.onServerNetworkIssue(RequestType.TRANSFER_GIFT_CARD_BALANCE, new ApiStatus("",""));
    }

    @Override
    public void onExtendLoginSuccess() {
        // Marked before re-enqueueing so the retried response cannot trigger another extension.
        authRetried = true;
        call = apiService.transferGiftCardBalance(request);
        call.enqueue(this);
    }

    @Override
    public void onExtendLoginFailure() {
        view.dismissProgress(RequestType.TRANSFER_GIFT_CARD_BALANCE);
        view.onAuthFailure();
    }
}
