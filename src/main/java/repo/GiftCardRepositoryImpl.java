/*
 * Sends one GetAuphanGiftCard call per getGiftCard and reports the reply to the GiftCardCallback.
 * getGiftCard stores the request, a newly built ApiService and the live Call. onResponse branches
 * on the status; an AUTH_FAIL hands off to ExtendLoginClient, whose success callback resends the
 * stored request once through the stored service. onScreenPause only cancels the call and does not
 * touch the progress itself.
 */
package repo;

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
import app.request3.CardsResponse;
import app.request3.ContactSearchRequest;
import app.session.ExtendLoginClient;
import app.session.LoginExtender;
import giftcard3.GiftCardCallback;
import json.JsonConverter;

/**
 * Fetches the gift cards through GetAuphanGiftCard. OK goes to getGiftCardSuccess; FAIL goes to
 * noResult; AUTH_FAIL extends login and
 * retries. Progress is dismissed here on every outcome, because the screen's error callbacks do
 * not dismiss it.
 */
public class GiftCardRepositoryImpl implements GiftCardRepository, Callback<CardsResponse>, ExtendLoginCallback {

    private GiftCardCallback view;
    private ApiService apiService;
    /**
     * The latest call sent, either the first one or the resend; this is the one onScreenPause
     * cancels.
     */
    private Call<CardsResponse> call;
    /**
     * Kept for the resend, so getGiftCard must run before any login extension.
     */
    private ContactSearchRequest request;
    /**
     * Set once the request has been resent after a login extension, so it is resent only once.
     */
    private boolean authRetried;

    public GiftCardRepositoryImpl(GiftCardCallback view) {
        this.view = view;
    }

    @Override
    public void getGiftCard(ContactSearchRequest request) {
        this.request = request;
        // Each new fetch gets its own single retry.
        authRetried = false;
        view.showProgress(RequestType.GET_GIFT_CARD);
        OkHttpClient okHttpClient = new OkHttpClientFactory().build();
        // onExtendLoginSuccess reuses this service instead of building a new one.
        apiService = new ServiceFactory().build(okHttpClient).create(ApiService.class);
        call = apiService.getGiftCard(request);
        call.enqueue(this);
    }

    @Override
    public void onResponse(Call<CardsResponse> call, Response<CardsResponse> response) {
        if (response.isSuccessful() && response.body() != null) {
            CardsResponse body = response.body();
            // Built once and shared by the FAIL and invalid branches, with the message first and
            // the status second.
            ApiStatus status = new ApiStatus(body.getMessage(), body.getStatus());
            // Matching ignores case, so "Ok" also succeeds.
            if ("OK".equalsIgnoreCase(body.getStatus())) {
                view.dismissProgress(RequestType.GET_GIFT_CARD);
                view.getGiftCardSuccess(body.getCards());
            } else if ("FAIL".equalsIgnoreCase(body.getStatus())) {
                view.dismissProgress(RequestType.GET_GIFT_CARD);
                view.noResult(status);
            } else if (!authRetried && "AUTH_FAIL".equalsIgnoreCase(body.getStatus())) {
                // The progress stays up; the retried call's reply or onExtendLoginFailure dismisses it.
                LoginExtender loginExtender = new ExtendLoginClient(this);
                // The extension uses the auth key and contact id from the saved user info.
                UserAccount userAccount = new JsonConverter().fromJson(GlobalState.instance.getValidUserInfo(), UserAccount.class);
                loginExtender.extendLogin(new LoginRequest(userAccount.getAuth_key(), userAccount.getContact_id()));
            } else {
                // A second AUTH_FAIL lands here: after the resend, authRetried is true, and
                // "AUTH_FAIL" does not match "FAIL", so the reply is reported as invalid.
                view.dismissProgress(RequestType.GET_GIFT_CARD);
                view.onInvalidResponse(RequestType.GET_GIFT_CARD, status);
            }
        } else {
            // A non-2xx status or a missing body counts as a server or network issue.
            view.dismissProgress(RequestType.GET_GIFT_CARD);
            view.onServerNetworkIssue(RequestType.GET_GIFT_CARD, new ApiStatus("Server/Network Issue", "Server/Network Issue"));
        }
    }

    @Override
    public void onFailure(Call<CardsResponse> call, Throwable t) {
        view.dismissProgress(RequestType.GET_GIFT_CARD);
        view.onServerNetworkIssue(RequestType.GET_GIFT_CARD, new ApiStatus("Server/Network Issue", "Server/Network Issue"));
    }

    @Override
    public void onExtendLoginSuccess() {
        // Set before resending, so the resent call cannot start another extension.
        authRetried = true;
        call = apiService.getGiftCard(request);
        call.enqueue(this);
    }

    @Override
    public void onExtendLoginFailure() {
        view.dismissProgress(RequestType.GET_GIFT_CARD);
        view.onAuthFailure();
    }

    @Override
    public void onScreenPause() {
        if (call != null) {
            // Retrofit reports a cancelled enqueued call to onFailure, which dismisses the
            // progress.
            call.cancel();
        }
    }
}
