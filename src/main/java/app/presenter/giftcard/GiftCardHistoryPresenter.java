/*
 * Fetches a customer's gift card history with Retrofit and reports progress and outcome to a
 * GiftCardHistoryView. requestGiftCardHistoryForCustomer stores the request, builds the ApiService
 * and enqueues the call with this presenter as callback, and onResponse routes by the body's
 * status. An AUTH_FAIL status extends the login once through ExtendLoginClient. On success, the
 * stored request is resent through the same ApiService, so a request must come before any login
 * extension.
 */
package app.presenter.giftcard;

import com.zaldalor.custom.GlobalState;
import com.zaldalor.pojo.ApiStatus;
import com.zaldalor.pojo.UserAccount;
import com.zaldalor.wiring.ApiService;
import com.zaldalor.wiring.OkHttpClientFactory;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.giftcard3.GiftCardHistoryView;
import json.JsonConverter;
import giftcardhistory.GiftCardHistoryRequest;
import history.HistoryResponse;
import app.network.ServiceFactory;
import app.request2.RequestType;
import app.session.ExtendLoginClient;
import app.session.LoginExtender;
import app.callback.ExtendLoginCallback;
import app.login.LoginRequest;

/**
 * GiftCard History Presenter For Handling Apis and api
 */
public class GiftCardHistoryPresenter implements GiftCardHistoryContract, Callback<HistoryResponse>, ExtendLoginCallback {

    private GiftCardHistoryView view; // view
    private ApiService apiService; // api service
    private Call<HistoryResponse> call; // response call handler
    private GiftCardHistoryRequest request;// request
    /**
     * Set once the request has been resent after a login extension, so it is resent only once.
     */
    private boolean authRetried;


    /**
     * Initialise view
     * @param view view
     */
    public GiftCardHistoryPresenter(GiftCardHistoryView view){
        this.view = view;
    }

    @Override
    public void onExtendLoginFailure() {
        view.dismissProgress(RequestType.GIFT_CARD_FOR_HISTORY_CUSTOMER);
        view.onAuthFailure();
    }

    @Override
    public void onExtendLoginSuccess() {
        // Set before resending, so a second AUTH_FAIL falls through to onInvalidResponse instead
        // of extending the login again.
        authRetried = true;
        // Reuses the apiService and request stored by requestGiftCardHistoryForCustomer; progress
        // stays shown from that first call.
        call = apiService.giftCardHistoryForCustomer(request);
        call.enqueue(this);
    }

    @Override
    public void onFailure(Call<HistoryResponse> call, Throwable t) {
        view.dismissProgress(RequestType.GIFT_CARD_FOR_HISTORY_CUSTOMER);
        view.onServerNetworkIssue(RequestType.GIFT_CARD_FOR_HISTORY_CUSTOMER, new ApiStatus("Server/Network Issue","Server/Network Issue"));

    }

    @Override
    public void onResponse(Call<HistoryResponse> call, Response<HistoryResponse> response) {

        // Non-2xx HTTP codes are reported the same way as a transport failure.
        if(response.isSuccessful()){
            /** On success response */
            if("OK".equalsIgnoreCase(response.body().getStatus())) {
                view.dismissProgress(RequestType.GIFT_CARD_FOR_HISTORY_CUSTOMER);
                view.giftCardHistoryForCustomerSuccess(response.body().getData());
            }else if("FAIL".equalsIgnoreCase(response.body().getStatus())){
                view.dismissProgress(RequestType.GIFT_CARD_FOR_HISTORY_CUSTOMER);
                // FAIL is an expected outcome, passed on with the server's message and status
                // through onHistoryFinished rather than as an error.
                view.onHistoryFinished(new ApiStatus(response.body().getMessage(),response.body().getStatus()));
            }  else if(!authRetried && "AUTH_FAIL".equalsIgnoreCase(response.body().getStatus())) {
                /** Auth failure and authenticate again */
                LoginExtender loginExtender = new ExtendLoginClient(this);
                // Progress is left showing here, because either the resent call's response or
                // onExtendLoginFailure dismisses it. The auth key and contact id come from the
                // stored user info JSON, parsed into a UserAccount.
                JsonConverter converter = new JsonConverter();
                String userInfoString = GlobalState.instance.getValidUserInfo();
                UserAccount userAccount = converter.fromJson(userInfoString,UserAccount.class);
                loginExtender.extendLogin(new LoginRequest(userAccount.getAuth_key(), userAccount.getContact_id()));

            } else {
                // Any other status, or AUTH_FAIL after a retry, ends as an invalid response.
                view.dismissProgress(RequestType.GIFT_CARD_FOR_HISTORY_CUSTOMER);
                view.onInvalidResponse(RequestType.GIFT_CARD_FOR_HISTORY_CUSTOMER,new ApiStatus(response.body().getMessage(),response.body().getStatus()));
            }

        }else {
            view.dismissProgress(RequestType.GIFT_CARD_FOR_HISTORY_CUSTOMER);
            view.onServerNetworkIssue(RequestType.GIFT_CARD_FOR_HISTORY_CUSTOMER, new ApiStatus("Server/Network Issue","Server/Network Issue"));

        }
    }

    @Override
    public void onScreenPause() {
        view.dismissProgress(RequestType.GIFT_CARD_FOR_HISTORY_CUSTOMER);
        if(call!=null){
            // Retrofit delivers a cancelled enqueued call to onFailure on this callback.
            call.cancel();
        }
    }

    @Override
    public void requestGiftCardHistoryForCustomer(GiftCardHistoryRequest request) {
        this.request = request;
        // Cleared for each new request, so every request gets its own single auth retry.
        authRetried = false;
        view.showProgress(RequestType.GIFT_CARD_FOR_HISTORY_CUSTOMER);
        // A fresh OkHttpClient and ApiService are built per request and kept for the resend in
        // onExtendLoginSuccess.
        OkHttpClient okHttpClient= new OkHttpClientFactory().build();
        apiService=new ServiceFactory().build(okHttpClient).create(ApiService.class);
        call = apiService.giftCardHistoryForCustomer(request);
        call.enqueue(this);

    }
}
