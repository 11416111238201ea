/*
 * Loads referral data for a ReferralRequest and reports it to a ReferralView, retrying once after
 * renewing the login when the server answers AUTH_FAIL. onRequest stores the request and service
 * and enqueues the call, and onResponse sorts the reply by its status. On a first AUTH_FAIL it
 * hands off to ExtendLoginClient, whose callback either re-sends the stored request or reports an
 * auth failure.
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
import app.referralview.ReferralView;
import app.request2.RequestType;
import app.session.ExtendLoginClient;
import app.session.LoginExtender;
import referral.ReferralRequest;
import referral.ReferralResponse;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReferralRequesterImpl implements ReferralRequester, ExtendLoginCallback, Callback<ReferralResponse> {
    Call<ReferralResponse> call;
    ApiService apiService;
    ReferralRequest request;
    ReferralView view;
    /**
     * This is true once a login renewal has succeeded for the current request, and onRequest
     * resets it. A second AUTH_FAIL then falls through to the server issue branch.
     */
    private boolean authRetried;

    public ReferralRequesterImpl(ReferralView view) {
        this.view = view;
    }

    @Override
    public void onRequest(ReferralRequest request) {
        this.request = request;
        authRetried = false;
        view.showProgress(RequestType.REFERRAL);
        OkHttpClient client = new OkHttpClientFactory().build();
        apiService = new ServiceFactory().build(
                client).create(ApiService.class);
        call = apiService.getReferral(this.request);
        call.enqueue(this);

    }

    @Override
    public void onResponse(Call<ReferralResponse> call, Response<ReferralResponse> response) {


        if (response.isSuccessful()){

            if ("OK".equalsIgnoreCase(response.body().getStatus())){
                view.dismissProgress(RequestType.REFERRAL);
                view.onReferralSuccess(response.body().getData());

            }else if ("FAIL".equalsIgnoreCase(response.body().getStatus())){
                view.dismissProgress(RequestType.REFERRAL);
                view.onInvalidResponse(RequestType.REFERRAL,
                        new ApiStatus(response.body().getMessage(), response.body().getStatus()));
            }
            else if (!authRetried && "AUTH_FAIL".equalsIgnoreCase(response.body().getStatus())){

                LoginExtender extender = new ExtendLoginClient(this);
                UserAccount info = new JsonConverter().fromJson(GlobalState.instance.getValidUserInfo(), UserAccount.class);
                LoginRequest request = new LoginRequest(info.getAuth_key(), info.getContact_id());
                extender.extendLogin(request);
            }else{

                view.dismissProgress(RequestType.REFERRAL);
                view.onServerNetworkIssue(RequestType.REFERRAL, new ApiStatus(response.body().getMessage(), response.body().getStatus()));
            }

        }else{

            view.dismissProgress(RequestType.REFERRAL);
            // Non-2xx replies report status FAIL with a fixed message.
            view.onServerNetworkIssue(RequestType.REFERRAL,new ApiStatus("Server/Network Issue", "FAIL"));
        }

    }

    @Override
    public void onFailure(Call<ReferralResponse> call, Throwable t) {

        view.dismissProgress(RequestType.REFERRAL);
        view.onServerNetworkIssue(RequestType.REFERRAL,new ApiStatus("Server/Network Issue", "Server/Network Issue"));

    }

    @Override
    public void onExtendLoginSuccess() {
        authRetried = true;

        // A Retrofit Call runs only once, so a fresh call is built from the stored service and
        // request, which needs onRequest to have run first. For example, if the reply is
        // AUTH_FAIL, the login is renewed and the retry answers AUTH_FAIL again, then the view
        // gets onServerNetworkIssue.
        call = apiService.getReferral(this.request);
        call.enqueue(this);

    }

    @Override
    public void onExtendLoginFailure() {

        view.dismissProgress(RequestType.REFERRAL);
        view.onAuthFailure();
    }
}
