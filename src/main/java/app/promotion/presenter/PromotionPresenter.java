/*
 * Requests a single promotion's details and reports the outcome to a PromotionView.
 * requestToGetPromotion must run first, since it stores the request and builds the apiService that
 * onExtendLoginSuccess reuses to resend it. onResponse treats OK as success, extends the login on
 * a first AUTH_FAIL, and reports every other status as an invalid response. Non-2xx HTTP codes and
 * transport failures both end in onServerNetworkIssue, and each ending branch dismisses the
 * progress shown when the request started.
 */
package app.promotion.presenter;

import com.zaldalor.custom.GlobalState;
import com.zaldalor.pojo.ApiStatus;
import com.zaldalor.pojo.UserAccount;
import com.zaldalor.wiring.ApiService;
import com.zaldalor.wiring.OkHttpClientFactory;

import app.network.ServiceFactory;
import app.promotion.model.PromotionDetailsResponse;
import app.promotion.model.PromotionNotificationRequest;
import app.request2.RequestType;
import app.session.ExtendLoginClient;
import app.session.LoginExtender;
import app.login.LoginRequest;

import promotionview.PromotionView;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import json.JsonConverter;

import app.callback.ExtendLoginCallback;

/*
* This class will be implement all the interface of the PromotionContract and will perform all operations of the view.
* It is like a controller of the promotion operation
* */

public class PromotionPresenter implements PromotionContract, ExtendLoginCallback, Callback<PromotionDetailsResponse> {

    PromotionView view;
    ApiService apiService;
    /**
     * Kept so the same request can be resent after a login extension.
     */
    PromotionNotificationRequest request;
    /**
     * Latest enqueued call, replaced when the request is resent.
     */
    Call<PromotionDetailsResponse> call;
    /**
     * Set once the request has been resent after a login extension, so it is resent only once.
     */
    private boolean authRetried;


    public PromotionPresenter(PromotionView view) {
        this.view = view;
    }


    @Override
    public void requestToGetPromotion(PromotionNotificationRequest promotionNotificationRequest) {
        this.request = promotionNotificationRequest;
        // Each new request may be retried once after an AUTH_FAIL.
        authRetried = false;
        view.showProgress(RequestType.GET_PROMOTION);
        OkHttpClient okHttpClient = new OkHttpClientFactory().build();
        ServiceFactory factory = new ServiceFactory();
        // apiService is stored because onExtendLoginSuccess resends through it.
        apiService = factory.build(okHttpClient).create(ApiService.class);
        call = apiService.getPromotion(promotionNotificationRequest);
        call.enqueue(this);

    }

    @Override
    public void onExtendLoginFailure() {
        // Progress was left showing during the login extension, so it is dismissed before
        // reporting.
        view.dismissProgress(RequestType.GET_PROMOTION);
        view.onAuthFailure();
    }

    @Override
    public void onExtendLoginSuccess() {
        // Set before resending so a repeated AUTH_FAIL reaches the invalid-response branch rather
        // than looping through login extension.
        authRetried = true;
        call = apiService.getPromotion(request);
        call.enqueue(this);
    }

    @Override
    public void onFailure(Call<PromotionDetailsResponse> call, Throwable t) {
        view.dismissProgress(RequestType.GET_PROMOTION);
        view.onServerNetworkIssue(RequestType.GET_PROMOTION, new ApiStatus("Server/Network Issue", "Server/Network Issue"));
    }

    @Override
    public void onResponse(Call<PromotionDetailsResponse> call, Response<PromotionDetailsResponse> response) {
        if (response.isSuccessful()) {
            if ("OK".equalsIgnoreCase(response.body().getStatus())) {
                view.dismissProgress(RequestType.GET_PROMOTION);
                // Success passes the promotion details together with the server message and
                // status.
                view.onGetPromotionSuccess(RequestType.GET_PROMOTION, response.body().getPromotionDetails(), new ApiStatus(response.body().getMessage(), response.body().getStatus()));
            } else if (!authRetried && "AUTH_FAIL".equalsIgnoreCase(response.body().getStatus())) {
                // First AUTH_FAIL only: builds a login request from the stored user account in
                // GlobalState, and progress stays up until an extension callback runs.
                LoginExtender loginExtender = new ExtendLoginClient(this);
                JsonConverter converter = new JsonConverter();
                UserAccount account = converter.fromJson(GlobalState.instance.getValidUserInfo(), UserAccount.class);
                loginExtender.extendLogin(new LoginRequest(account.getAuth_key(), account.getContact_id()));
            } else {
                view.dismissProgress(RequestType.GET_PROMOTION);
                // Covers every status other than OK and a first AUTH_FAIL.
                view.onInvalidResponse(RequestType.GET_PROMOTION, new ApiStatus(response.body().getMessage(), response.body().getStatus()));
            }
        } else {
            // A non-2xx HTTP code is reported as a server or network issue, like onFailure.
            view.dismissProgress(RequestType.GET_PROMOTION);
            view.onServerNetworkIssue(RequestType.GET_PROMOTION, new ApiStatus("Server/Network Issue", "Server/Network Issue"));
        }

    }
}
