/*
 * Fetches a promotion list over Retrofit and reports each outcome to a MyPromotionsView, retrying
 * once after a login extension. postDataToGetMyPromotions stores the request, builds a fresh
 * ApiService and enqueues the call with this object as the callback, and onResponse then branches
 * on the body's status. An AUTH_FAIL on the first attempt asks ExtendLoginClient to extend the
 * login, and onExtendLoginSuccess resends the stored request through the same apiService. Progress
 * shown at the start is dismissed in every ending branch but stays up while the login is being
 * extended.
 */
package app.promotion.presenter;

import com.zaldalor.custom.GlobalState;
import com.zaldalor.pojo.ApiStatus;
import com.zaldalor.pojo.UserAccount;
import com.zaldalor.wiring.ApiService;
import com.zaldalor.wiring.OkHttpClientFactory;

import app.network.ServiceFactory;
import app.promotion.model.PromotionListRequest;
import app.promotion.model.StorePromotionResponse;
import app.request2.RequestType;
import app.session.ExtendLoginClient;
import app.session.LoginExtender;
import app.login.LoginRequest;

import promotionview.MyPromotionsView;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import json.JsonConverter;

import app.callback.ExtendLoginCallback;

public class MyPromotionsPresenter implements MyPromotionsContract, Callback<StorePromotionResponse>, ExtendLoginCallback {

    private MyPromotionsView view;
    private ApiService apiService;
    /**
     * Last request sent, kept so onExtendLoginSuccess can resend it unchanged.
     */
    private PromotionListRequest request;
    /**
     * Latest enqueued call, replaced on each send, so onScreenPause cancels the most recent one.
     */
    private Call<StorePromotionResponse> call;
    /**
     * Set once the request has been resent after a login extension, so it is resent only once.
     */
    private boolean authRetried;

    public MyPromotionsPresenter(MyPromotionsView callback) {
        this.view = callback;
    }


    @Override
    public void onExtendLoginFailure() {
        // The AUTH_FAIL branch left progress showing, so it is dismissed here before the auth
        // failure is reported.
        view.dismissProgress(RequestType.GET_MY_PROMOTIONS);
        view.onAuthFailure();
    }

    @Override
    public void onExtendLoginSuccess() {
        // Set before resending so a second AUTH_FAIL goes to the invalid-response branch instead
        // of extending the login again; apiService and request must already be set by
        // postDataToGetMyPromotions.
        authRetried = true;
        call = apiService.getMyPromotions(request);
        call.enqueue(this);

    }

    @Override
    public void onFailure(Call<StorePromotionResponse> call, Throwable t) {
        view.dismissProgress(RequestType.GET_MY_PROMOTIONS);
        view.onServerNetworkIssue(RequestType.GET_MY_PROMOTIONS, new ApiStatus("Server/Network Issue", "Server/Network Issue"));
    }

    @Override
    public void onResponse(Call<StorePromotionResponse> call, Response<StorePromotionResponse> response) {
        if (response.isSuccessful()) {
            // Status is compared ignoring case, so "ok" and "OK" both count as success.
            if ("OK".equalsIgnoreCase(response.body().getStatus())) {
                view.dismissProgress(RequestType.GET_MY_PROMOTIONS);
                view.onGetMyPromotionsSuccess(response.body().getData());
            } else if (!authRetried && "AUTH_FAIL".equalsIgnoreCase(response.body().getStatus())) {
                // Reached only on the first AUTH_FAIL: the stored user account JSON from
                // GlobalState supplies the auth key and contact id, and the outcome comes back
                // through onExtendLoginSuccess or onExtendLoginFailure.
                LoginExtender loginExtender = new ExtendLoginClient(this);
                JsonConverter converter = new JsonConverter();
                UserAccount account = converter.fromJson(GlobalState.instance.getValidUserInfo(), UserAccount.class);
                loginExtender.extendLogin(new LoginRequest(account.getAuth_key(), account.getContact_id()));
            } else if ("FAIL".equalsIgnoreCase(response.body().getStatus())) {
                view.dismissProgress(RequestType.GET_MY_PROMOTIONS);
                // FAIL means no promotions: the view gets the server message and status plus the
                // store name from the response data.
                view.onNoPromotion(new ApiStatus(response.body().getMessage(), response.body().getStatus()),response.body().getData().getStore_name());
            } else {
                view.dismissProgress(RequestType.GET_MY_PROMOTIONS);
                // Any other status, including AUTH_FAIL once the retry has been used, is reported
                // as an invalid response.
                view.onInvalidResponse(RequestType.GET_MY_PROMOTIONS, new ApiStatus(response.body().getMessage(), response.body().getStatus()));
            }
        } else {
            // A non-2xx HTTP code is reported the same way as a transport failure in onFailure.
            view.dismissProgress(RequestType.GET_MY_PROMOTIONS);
            view.onServerNetworkIssue(RequestType.GET_MY_PROMOTIONS, new ApiStatus("Server/Network Issue", "Server/Network Issue"));
        }

    }

    @Override
    public void onScreenPause() {
        view.dismissProgress(RequestType.GET_MY_PROMOTIONS);
        // call is null until the first request has been sent.
        if (call != null)
            call.cancel();

    }


    @Override
    public void postDataToGetMyPromotions(PromotionListRequest promotionListRequest) {
        this.request = promotionListRequest;
        // Reset so that each new request gets its own single login-extension retry.
        authRetried = false;
        view.showProgress(RequestType.GET_MY_PROMOTIONS);
        // A new HTTP client and ApiService are built on every request; the service is kept in a
        // field for the retry path.
        OkHttpClient okHttpClient = new OkHttpClientFactory().build();
        ServiceFactory factory = new ServiceFactory();
        apiService = factory.build(okHttpClient).create(ApiService.class);
        call = apiService.getMyPromotions(promotionListRequest);
        call.enqueue(this);

    }
}
