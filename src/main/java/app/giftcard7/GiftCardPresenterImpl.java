/*
 * Sends a set-default-gift-card request over Retrofit and reports the outcome to a
 * GiftCardListener. setDefaultGiftCard stores the request, clears the retry flag, shows progress
 * and enqueues the call with this object as the callback. onResponse, and onNext for results
 * delivered as an Observer, sort the reply by status: OK, AUTH_FAIL and anything else. An
 * AUTH_FAIL on the first attempt starts a login extension, and progress stays shown meanwhile. If
 * the extension succeeds, the stored request is resent once through the stored ApiService, so
 * setDefaultGiftCard must run before any extension callback.
 */
package app.giftcard7;

import app.giftcard8.GiftCardListener;
import app.network.ServiceFactory;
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

import rx.Observer;

import json.JsonConverter;

import app.login.LoginRequest;

import app.callback.ExtendLoginCallback;

import defaultcard.DefaultGiftCardRequest;
import apimodel.StatusResponse;

public class GiftCardPresenterImpl implements GiftCardPresenter,Callback<StatusResponse>, ExtendLoginCallback, Observer<StatusResponse>
{
    /**
     * Gets showProgress, dismissProgress and one outcome callback per request, each tagged
     * SET_DEFAULT_GIFT_CARD.
     */
    private GiftCardListener view;
    /**
     * Rebuilt on every setDefaultGiftCard and reused by onExtendLoginSuccess, so a retry needs no
     * new client.
     */
    private ApiService apiService;
    /**
     * Kept so the retry after a login extension resends the same payload.
     */
    private DefaultGiftCardRequest giftCard;
    /**
     * The call most recently enqueued, replaced when the request is retried.
     */
    Call<StatusResponse> call;
    /**
     * Set once the request has been resent after a login extension, so it is resent only once.
     */
    private boolean authRetried;

    public GiftCardPresenterImpl(GiftCardListener view) {
        this.view = view;
    }

    /**
     * The login extension failed, so the request is not retried; this clears the progress left
     * shown since the AUTH_FAIL reply and reports an auth failure.
     */
    @Override
    public void onExtendLoginFailure()
    {
        this.view.dismissProgress(RequestType.SET_DEFAULT_GIFT_CARD);

        this.view.onAuthFailure();
    }

    @Override
    public void onExtendLoginSuccess() {
        // Set before resending so a second AUTH_FAIL goes to the invalid-response branch instead
        // of extending the login again in a loop.
        authRetried = true;
        call = this.apiService.setDefaultGiftCard(giftCard);
        this.call.enqueue(this);

    }

    /**
     * Transport failure with no reply; it is reported as a network issue with an empty ApiStatus.
     */
    @Override
    public void onFailure(Call<StatusResponse> call, Throwable t) {
        this.view.dismissProgress(RequestType.SET_DEFAULT_GIFT_CARD);

        this.view.onServerNetworkIssue(RequestType.SET_DEFAULT_GIFT_CARD,
                new ApiStatus("",""));
    }

    @Override
    public void onResponse(Call<StatusResponse> call, Response<StatusResponse> response)
    {
        // A non-2xx HTTP reply skips the status check and goes to the network-issue branch at the
        // end.
        if(response.isSuccessful())
        {
            // Status is matched case-insensitively, so "ok" or "Ok" also counts as success.
            if("OK".equalsIgnoreCase(response.body().getStatus()))
            {
                this.view.dismissProgress(RequestType.SET_DEFAULT_GIFT_CARD);
                this.view.setDefaultGiftCardSuccess(response.body());
            }
            else if(!authRetried && "AUTH_FAIL".equalsIgnoreCase(response.body().getStatus()))
            {
                // Session expired: extend the login, the request is retried on success
                LoginExtender extender = new ExtendLoginClient(this);

                // The auth key and contact id for the extension come from the stored user info
                // JSON, not from the gift card request.
                String userInfo = GlobalState.instance.getValidUserInfo();

                UserAccount account = new JsonConverter().fromJson(userInfo,UserAccount.class);

                LoginRequest extendLoginRequestPayload = new LoginRequest(account.getAuth_key(),account.getContact_id());

                extender.extendLogin(extendLoginRequestPayload);
            }

            else
            {
                // Also reached by AUTH_FAIL once authRetried is true, which reports it as invalid
                // with the server's message and status.
                this.view.dismissProgress(RequestType.SET_DEFAULT_GIFT_CARD);
                this.view.onInvalidResponse(RequestType.SET_DEFAULT_GIFT_CARD,
                        new ApiStatus(response.body().getMessage(),response.body().getStatus()) );
            }
        }
        else
        {
            this.view.dismissProgress(RequestType.SET_DEFAULT_GIFT_CARD);

            this.view.onServerNetworkIssue(RequestType.SET_DEFAULT_GIFT_CARD,new ApiStatus("",""));

        }
    }

    @Override
    public void setDefaultGiftCard(DefaultGiftCardRequest giftCard)
    {
        this.giftCard = giftCard;
        // Reset per request, so each new call gets one login-extension retry of its own.
        authRetried = false;
        this.view.showProgress(RequestType.SET_DEFAULT_GIFT_CARD);
        // A fresh HTTP client and ApiService are built for each request.
        OkHttpClient client = new OkHttpClientFactory().build();
        this.apiService = new ServiceFactory().build(client).create(ApiService.class);
        call = this.apiService.setDefaultGiftCard(giftCard);
        this.call.enqueue(this);
    }



    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {

    }

    /**
     * Same three-way status handling as onResponse, for a StatusResponse delivered as an Observer;
     * an OK reply ends with setDefaultGiftCardSuccess.
     */
    @Override
    public void onNext(StatusResponse giftCardResponse)
    {
        if("OK".equalsIgnoreCase(giftCardResponse.getStatus()))
        {
            this.view.dismissProgress(RequestType.SET_DEFAULT_GIFT_CARD);
            this.view.setDefaultGiftCardSuccess(giftCardResponse);
        }
        else if(!authRetried && "AUTH_FAIL".equalsIgnoreCase(giftCardResponse.getStatus()))
        {
            // Session expired: extend the login, the request is retried on success
            LoginExtender extender = new ExtendLoginClient(this);

            String userInfo = GlobalState.instance.getValidUserInfo();

            UserAccount account = new JsonConverter().fromJson(userInfo,UserAccount.class);

            LoginRequest extendLoginRequestPayload = new LoginRequest(account.getAuth_key(),account.getContact_id());

            extender.extendLogin(extendLoginRequestPayload);
        }

        else
        {
            this.view.dismissProgress(RequestType.SET_DEFAULT_GIFT_CARD);
            this.view.onInvalidResponse(RequestType.SET_DEFAULT_GIFT_CARD,
                    new ApiStatus(giftCardResponse.getMessage(),giftCardResponse.getStatus()) );
        }
    }
}
