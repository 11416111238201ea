/*
 * Sends a referral email request and reports the server's reply to a ReferralListener, renewing
 * the login and retrying once when the server answers AUTH_FAIL. onRequest stores the request and
 * service, resets authRetried and enqueues the call. onResponse branches on the body status, and
 * onExtendLoginSuccess re-sends the stored request through the stored service.
 */
package app.referral;

import com.zaldalor.custom.GlobalState;
import com.zaldalor.pojo.ApiStatus;
import com.zaldalor.pojo.UserInfo;
import com.zaldalor.pojo.UserAccount;
import com.zaldalor.wiring.ApiService;
import com.zaldalor.wiring.OkHttpClientFactory;

import app.login.LoginRequest;
import json.JsonConverter;
import app.callback.ExtendLoginCallback;
import app.network.ServiceFactory;
import app.referralview.ReferralListener;
import app.request2.RequestType;
import app.session.ExtendLoginClient;
import app.session.LoginExtender;
import referral.ReferralEmailRequest;
import referral.ReferralMessageResponse;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SendReferralRequesterImpl implements SendReferralRequester, Callback<ReferralMessageResponse>, ExtendLoginCallback {
    ReferralEmailRequest request;
    ApiService apiService;
    ReferralListener view;
    Call<ReferralMessageResponse> call;
    private boolean authRetried;

    public SendReferralRequesterImpl(ReferralListener view) {
        this.view = view;
    }


    @Override
    public void onRequest(ReferralEmailRequest request) {
        this.request = request;
        authRetried = false;
        view.showProgress(RequestType.SEND_REFERRAL);
        OkHttpClient client = new OkHttpClientFactory().build();
        apiService = new ServiceFactory().build(client).create(ApiService.class);
        call = apiService.sendReferral(this.request);
        call.enqueue(this);
    }

    @Override
    public void onResponse(Call<ReferralMessageResponse> call, Response<ReferralMessageResponse> response) {

        if (response.isSuccessful()){

            // OK, FAIL and any other status that is not a first AUTH_FAIL all dismiss progress and
            // pass the server's message to onReferralSuccess. The listener gets the message text,
            // not the status.
            if ("OK".equalsIgnoreCase(response.body().getStatus())){
                view.dismissProgress(RequestType.SEND_REFERRAL);
                view.onReferralSuccess(response.body().getMessage());
            }else if ("FAIL".equalsIgnoreCase(response.body().getStatus())){
                view.dismissProgress(RequestType.SEND_REFERRAL);
                view.onReferralSuccess(response.body().getMessage());
            }
            else if (!authRetried && "AUTH_FAIL".equalsIgnoreCase(response.body().getStatus())){
                LoginExtender extender = new ExtendLoginClient(this);
                UserAccount info = new JsonConverter().fromJson(GlobalState.instance.getValidUserInfo(), UserAccount.class);
                LoginRequest request = new LoginRequest(info.getAuth_key(), info.getContact_id());
                extender.extendLogin(request);
            }else{
                view.dismissProgress(RequestType.SEND_REFERRAL);
                view.onReferralSuccess(response.body().getMessage());
            }


        }else {
            // Only non-2xx replies and transport failures reach onServerNetworkIssue.
            view.dismissProgress(RequestType.SEND_REFERRAL);
            view.onServerNetworkIssue(RequestType.SEND_REFERRAL,new ApiStatus("Server/Network Issue", "Server/Network Issue"));
        }
    }

    @Override
    public void onFailure(Call<ReferralMessageResponse> call, Throwable t) {
        view.dismissProgress(RequestType.SEND_REFERRAL);
        view.onServerNetworkIssue(RequestType.SEND_REFERRAL,new ApiStatus("Server/Network Issue", "Server/Network Issue"));

    }

    @Override
    public void onExtendLoginSuccess() {
        // The flag is set before re-sending, so a second AUTH_FAIL on the retry goes to the last
        // branch and does not renew the login again. A new Call is needed because a Retrofit Call
        // runs only once.
        authRetried = true;
        call = apiService.sendReferral(this.request);
        call.enqueue(this);

    }

    @Override
    public void onExtendLoginFailure() {

        view.dismissProgress(RequestType.SEND_REFERRAL);
        view.onAuthFailure();

    }
}
