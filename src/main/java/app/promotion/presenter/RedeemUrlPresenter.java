/*
 * Fetches a redeem URL for a coupon through the orderNow endpoint and reports it to a
 * RedeemUrlView. getRedeemUrl stores the request, shows progress and enqueues the call on a newly
 * built ApiService, and onResponse then passes OK data to onRedeemUrlSuccess or reports an error.
 * A first AUTH_FAIL triggers a login extension, and onExtendLoginSuccess resends the stored
 * request once with authRetried set. Progress is dismissed in every ending branch but stays up
 * while the login is being extended.
 */
package app.promotion.presenter;

import com.zaldalor.custom.GlobalState;
import com.zaldalor.pojo.ApiStatus;
import com.zaldalor.pojo.UserAccount;
import com.zaldalor.wiring.ApiService;
import com.zaldalor.wiring.OkHttpClientFactory;

import app.network.ServiceFactory;
import app.promotion.model.CouponRedeemRequest;
import app.promotion.model.OrderNowResponse;
import app.request2.RequestType;
import app.session.ExtendLoginClient;
import app.session.LoginExtender;
import app.login.LoginRequest;

import redeemview.RedeemUrlView;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import json.JsonConverter;

import app.callback.ExtendLoginCallback;

/*
* This class will be implement all the interface of the RedeemUrlContract and will perform all operations of the view.
* It is like a controller of the redemption url operation
* */

public class RedeemUrlPresenter implements RedeemUrlContract, ExtendLoginCallback, Callback<OrderNowResponse> {

    RedeemUrlView view;
    ApiService apiService;
    Call<OrderNowResponse> call;
    /**
     * Stored for the resend after a login extension.
     */
    CouponRedeemRequest request;
    /**
     * Set once the request has been resent after a login extension, so it is resent only once.
     */
    private boolean authRetried;


    public RedeemUrlPresenter(RedeemUrlView view) {
        this.view = view;
    }

    @Override
    public void getRedeemUrl(CouponRedeemRequest orderRequest) {
        this.request=orderRequest;
        // Each new request starts with its single retry available.
        authRetried = false;
        view.showProgress(RequestType.GET_REDEEM_URL);
        OkHttpClient okHttpClient = new OkHttpClientFactory().build();
        ServiceFactory factory = new ServiceFactory();
        // The service is kept in a field so onExtendLoginSuccess can resend through it.
        apiService = factory.build(okHttpClient).create(ApiService.class);
        call = apiService.orderNow(orderRequest);
        call.enqueue(this);

    }

    @Override
    public void onExtendLoginFailure() {
        // Progress stayed visible during the extension attempt, so it is closed here.
        view.dismissProgress(RequestType.GET_REDEEM_URL);
        view.onAuthFailure();
    }

    @Override
    public void onExtendLoginSuccess() {
        // Set first so a repeat AUTH_FAIL reaches onInvalidResponse instead of another extension.
        authRetried = true;
        call=apiService.orderNow(request);
        call.enqueue(this);
    }

    @Override
    public void onFailure(Call<OrderNowResponse> call, Throwable t) {
        view.dismissProgress(RequestType.GET_REDEEM_URL);
        view.onServerNetworkIssue(RequestType.GET_REDEEM_URL,new ApiStatus("Server/Network Issue","Server/Network Issue"));
    }

    @Override
    public void onResponse(Call<OrderNowResponse> call, Response<OrderNowResponse> response) {
        if (response.isSuccessful()){
            if ("OK".equalsIgnoreCase(response.body().getStatus())){
                view.dismissProgress(RequestType.GET_REDEEM_URL);
                view.onRedeemUrlSuccess(response.body().getData());
            } else if(!authRetried && "AUTH_FAIL".equalsIgnoreCase(response.body().getStatus())){
                // First AUTH_FAIL only: the login request is built from the user account JSON in
                // GlobalState.
                LoginExtender loginExtender = new ExtendLoginClient(this);
                JsonConverter converter = new JsonConverter();
                UserAccount account = converter.fromJson(GlobalState.instance.getValidUserInfo(), UserAccount.class);
                loginExtender.extendLogin(new LoginRequest(account.getAuth_key(),account.getContact_id()));
            }
            else{
                view.dismissProgress(RequestType.GET_REDEEM_URL);
                // Reached by any status other than OK and a first AUTH_FAIL.
                view.onInvalidResponse(RequestType.GET_REDEEM_URL,new ApiStatus(response.body().getMessage(),response.body().getStatus()));
            }
        }
        else{
            // A non-2xx HTTP code is reported as a server or network issue.
            view.dismissProgress(RequestType.GET_REDEEM_URL);
            view.onServerNetworkIssue(RequestType.GET_REDEEM_URL,new ApiStatus("Server/Network Issue","Server/Network Issue"));
        }

    }
}
