/*
 * Asks the server to create a redeem code for a PromotionRequest and reports the result to a
 * PromotionCallback. createRedeemCode saves the request, resets the retry flag, shows progress and
 * enqueues the call on a freshly built ApiService with this object as the Retrofit callback.
 * onResponse hands OK data to onRedeemSuccess, starts a login extension on the first AUTH_FAIL,
 * and otherwise reports an invalid response. onExtendLoginSuccess resends the saved request once
 * through the same apiService.
 */
package app.promotion.presenter;

import com.zaldalor.custom.GlobalState;
import com.zaldalor.pojo.ApiStatus;
import com.zaldalor.pojo.UserAccount;
import com.zaldalor.wiring.ApiService;
import com.zaldalor.wiring.OkHttpClientFactory;

import app.network.ServiceFactory;
import app.promotion.model.PromotionRequest;
import app.promotion.model.RedemptionResponse;
import app.request2.RequestType;
import app.session.ExtendLoginClient;
import app.session.LoginExtender;
import app.login.LoginRequest;

import promotionview.PromotionCallback;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import json.JsonConverter;

import app.callback.ExtendLoginCallback;

/*
* This class will be implement all the interface of the RedeemCodeContract and will perform all operations of the view.
* It is like a controller of the redemption code operation
* */

public class RedeemCodePresenter implements RedeemCodeContract, ExtendLoginCallback, Callback<RedemptionResponse> {

    PromotionCallback view;
    ApiService apiService;
    Call<RedemptionResponse> call;
    /**
     * Saved so it can be resent after a login extension.
     */
    PromotionRequest request;
    /**
     * Set once the request has been resent after a login extension, so it is resent only once.
     */
    private boolean authRetried;


    public RedeemCodePresenter(PromotionCallback callback) {
        this.view = callback;
    }



    @Override
    public void createRedeemCode(PromotionRequest request) {
        this.request=request;
        // Cleared so this new request gets one login-extension retry.
        authRetried = false;
        view.showProgress(RequestType.CREATE_REDEEM_CODE);
        OkHttpClient okHttpClient = new OkHttpClientFactory().build();
        ServiceFactory factory = new ServiceFactory();
        // apiService is kept for onExtendLoginSuccess, which can only follow a call to this
        // method.
        apiService = factory.build(okHttpClient).create(ApiService.class);
        call = apiService.createRedeemCode(request);
        call.enqueue(this);

    }

    @Override
    public void onExtendLoginFailure() {
        // Dismisses the progress that the AUTH_FAIL branch left showing.
        view.dismissProgress(RequestType.CREATE_REDEEM_CODE);
        view.onAuthFailure();
    }

    @Override
    public void onExtendLoginSuccess() {
        // Marked before resending so a second AUTH_FAIL is reported instead of extending the login
        // again.
        authRetried = true;
        call = apiService.createRedeemCode(request);
        call.enqueue(this);
    }

    @Override
    public void onFailure(Call<RedemptionResponse> call, Throwable t) {
        view.dismissProgress(RequestType.CREATE_REDEEM_CODE);
        view.onServerNetworkIssue(RequestType.CREATE_REDEEM_CODE,new ApiStatus("Server/Network Issue","Server/Network Issue"));
    }

    @Override
    public void onResponse(Call<RedemptionResponse> call, Response<RedemptionResponse> response) {
        if (response.isSuccessful()){
            if ("OK".equalsIgnoreCase(response.body().getStatus())){
                view.dismissProgress(RequestType.CREATE_REDEEM_CODE);
                // Success returns the created code data with the server message and status.
                view.onRedeemSuccess(RequestType.CREATE_REDEEM_CODE,response.body().getData(),new ApiStatus(response.body().getMessage(),response.body().getStatus()));
            } else if(!authRetried && "AUTH_FAIL".equalsIgnoreCase(response.body().getStatus())){
                // First AUTH_FAIL only: the account stored in GlobalState supplies the auth key
                // and contact id for the login extension.
                LoginExtender loginExtender = new ExtendLoginClient(this);
                JsonConverter converter = new JsonConverter();
                UserAccount account = converter.fromJson(GlobalState.instance.getValidUserInfo(), UserAccount.class);
                loginExtender.extendLogin(new LoginRequest(account.getAuth_key(),account.getContact_id()));
            }
            else{
                view.dismissProgress(RequestType.CREATE_REDEEM_CODE);
                // Any other status, including AUTH_FAIL after the one retry, ends here.
                view.onInvalidResponse(RequestType.CREATE_REDEEM_CODE,new ApiStatus(response.body().getMessage(),response.body().getStatus()));
            }
        }
        else{
            // A non-2xx HTTP code is treated like a transport failure.
            view.dismissProgress(RequestType.CREATE_REDEEM_CODE);
            view.onServerNetworkIssue(RequestType.CREATE_REDEEM_CODE,new ApiStatus("Server/Network Issue","Server/Network Issue"));
        }

    }
}
