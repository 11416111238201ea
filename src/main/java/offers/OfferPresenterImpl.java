/*
 * Sends one GetPromotionDetail call per getNewOffers and reports the reply to the
 * MyPromotionsView. getNewOffers stores the request, a newly built ApiService and the live Call.
 * onResponse sorts the reply by its status; an AUTH_FAIL hands off to ExtendLoginClient, whose
 * success callback resends the stored request once through the stored service. Each outcome that
 * ends the load dismisses the GET_OFFERS progress before reporting, except the login-extension
 * hand-off, which keeps it shown.
 */
package offers;

import com.zaldalor.custom.GlobalState;
import com.zaldalor.offer.Model.PromotionRequest;
import com.zaldalor.pojo.ApiStatus;
import com.zaldalor.pojo.UserAccount;
import com.zaldalor.wiring.ApiService;
import com.zaldalor.wiring.OkHttpClientFactory;

import app.callback.ExtendLoginCallback;
import app.login.LoginRequest;
import app.network.ServiceFactory;
import app.promotion.model.StorePromotionResponse;
import app.request2.RequestType;
import app.session.ExtendLoginClient;
import app.session.LoginExtender;

import json.JsonConverter;

import okhttp3.OkHttpClient;

import promotionview.MyPromotionsView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Loads the new offers with GetPromotionDetail. On AUTH_FAIL the login is extended and the saved
 * request sent again.
 */
public class OfferPresenterImpl implements OfferPresenter, Callback<StorePromotionResponse>, ExtendLoginCallback {

    private MyPromotionsView view;
    private ApiService apiService;
    /**
     * Kept for the resend in onExtendLoginSuccess, so getNewOffers must have run before any login
     * extension.
     */
    private PromotionRequest request;
    /**
     * The latest call sent, either the first one or the resend; this is the one onScreenPause
     * cancels.
     */
    private Call<StorePromotionResponse> call;
    /**
     * Set once the request has been resent after a login extension, so it is resent only once.
     */
    private boolean authRetried;

    public OfferPresenterImpl(MyPromotionsView view) {
        this.view = view;
    }

    @Override
    public void getNewOffers(PromotionRequest promotionRequest) {
        this.request = promotionRequest;
        // Each new load gets its own single retry.
        authRetried = false;
        view.showProgress(RequestType.GET_OFFERS);
        // A fresh client and service are built on every load; onExtendLoginSuccess reuses this
        // apiService rather than building another.
        OkHttpClient okHttpClient = new OkHttpClientFactory().build();
        apiService = new ServiceFactory().build(okHttpClient).create(ApiService.class);
        call = apiService.getPromotionDetail(promotionRequest);
        call.enqueue(this);
    }

    @Override
    public void onResponse(Call<StorePromotionResponse> call, Response<StorePromotionResponse> response) {
        if (response.isSuccessful() && response.body() != null) {
            StorePromotionResponse body = response.body();
            // Status checks ignore case, so "ok" also counts as success.
            if ("OK".equalsIgnoreCase(body.getStatus())) {
                view.dismissProgress(RequestType.GET_OFFERS);
                view.onGetMyPromotionsSuccess(body.getData());
            } else if (!authRetried && "AUTH_FAIL".equalsIgnoreCase(body.getStatus())) {
                // Progress stays shown; the extension result comes back through
                // onExtendLoginSuccess or onExtendLoginFailure.
                LoginExtender loginExtender = new ExtendLoginClient(this);
                // The extension takes the auth key and contact id from the saved user info, read
                // as a UserAccount.
                UserAccount account = new JsonConverter().fromJson(GlobalState.instance.getValidUserInfo(), UserAccount.class);
                loginExtender.extendLogin(new LoginRequest(account.getAuth_key(), account.getContact_id()));
            } else if ("FAIL".equalsIgnoreCase(body.getStatus())) {
                view.dismissProgress(RequestType.GET_OFFERS);
                // The store name is taken from the data when the reply carries any, otherwise null
                // is passed.
                view.onNoPromotion(new ApiStatus(body.getMessage(), body.getStatus()),
                        body.getData() != null ? body.getData().getStore_name() : null);
            } else {
                // A second AUTH_FAIL also lands here: after the resend, authRetried is true, and
                // "AUTH_FAIL" does not match "FAIL", so the reply is reported as invalid.
                view.dismissProgress(RequestType.GET_OFFERS);
                view.onInvalidResponse(RequestType.GET_OFFERS, new ApiStatus(body.getMessage(), body.getStatus()));
            }
        } else {
            // A non-2xx reply or a missing body is reported the same way as a failed call.
            view.dismissProgress(RequestType.GET_OFFERS);
            view.onServerNetworkIssue(RequestType.GET_OFFERS, new ApiStatus("Server/Network Issue", "Server/Network Issue"));
        }
    }

    @Override
    public void onFailure(Call<StorePromotionResponse> call, Throwable t) {
        // A call cancelled by onScreenPause also lands here, so the retry layout shows.
        view.dismissProgress(RequestType.GET_OFFERS);
        view.onServerNetworkIssue(RequestType.GET_OFFERS, new ApiStatus("Server/Network Issue", "Server/Network Issue"));
    }

    @Override
    public void onExtendLoginSuccess() {
        // Set before resending, so the resent call cannot start another extension.
        authRetried = true;
        // A Retrofit Call runs only once, so the retry makes a new one.
        call = apiService.getPromotionDetail(request);
        call.enqueue(this);
    }

    @Override
    public void onExtendLoginFailure() {
        view.dismissProgress(RequestType.GET_OFFERS);
        view.onAuthFailure();
    }

    @Override
    public void onScreenPause() {
        view.dismissProgress(RequestType.GET_OFFERS);
        if (call != null)
            call.cancel();
    }
}
