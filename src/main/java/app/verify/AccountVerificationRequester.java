/*
 * Sends an account-verification request and reports the outcome to an AccountVerifiedView,
 * retrying once after an expired session. request stores the parameters and the service, shows
 * progress and enqueues checkusercontact with this object as the Retrofit callback. onResponse
 * routes an OK status to onAccountVerified, a first AUTH_FAIL to a login extension, and other
 * statuses to onInvalidResponse. When the extension succeeds, onExtendLoginSuccess re-sends the
 * stored request through the stored service, so request must have run before any extension
 * callback.
 */
package app.verify;

import android.util.Log;

import com.zaldalor.custom.GlobalState;
import com.zaldalor.dashboard.Model.ApiResponse;
import com.zaldalor.dashboard.Model.AuthParams;
import com.zaldalor.pojo.ApiStatus;
import com.zaldalor.pojo.UserAccount;
import com.zaldalor.wiring.ApiService;
import com.zaldalor.wiring.OkHttpClientFactory;

import app.network.ServiceFactory;
import app.request2.RequestType;
import app.session.ExtendLoginClient;
import app.session.LoginExtender;

import account.AccountVerifiedView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.login.LoginRequest;

import json.JsonConverter;

import app.callback.ExtendLoginCallback;

public class AccountVerificationRequester implements AccountVerificationInteractor, ExtendLoginCallback,Callback<ApiResponse> {
    private AccountVerifiedView presenter;
    private Call<ApiResponse> call;
    /**
     * Kept so onExtendLoginSuccess can repeat the same request after the session is extended.
     */
    private AuthParams request;
    private ApiService apiService;
    /**
     * Reset in request and set before the retry, so a second AUTH_FAIL for the same request falls
     * to the else branch and reaches onInvalidResponse instead of extending the login again.
     */
    private boolean authRetried;

    public AccountVerificationRequester(AccountVerifiedView presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onExtendLoginFailure() {
        presenter.dismissProgress(RequestType.GET_ACCOUNT_VERIFICATION);
        presenter.onAuthFailure();
    }

    @Override
    public void onExtendLoginSuccess() {
        authRetried = true;
        call = apiService.checkusercontact(request);
        call.enqueue(this);
    }

    @Override
    public void onFailure(Call<ApiResponse> call, Throwable t) {

        Log.i("verifiedinsidefailure","lamaz");
        presenter.dismissProgress(RequestType.GET_ACCOUNT_VERIFICATION);
        presenter.onServerNetworkIssue(
                RequestType.GET_ACCOUNT_VERIFICATION,
                new ApiStatus("Server/Network Issue", "Server/Network Issue"));
    }

    @Override
    public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
        presenter.dismissProgress(RequestType.GET_ACCOUNT_VERIFICATION);
        if (response.isSuccessful()) {
            if ("OK".equalsIgnoreCase(
                    response.body().getStatus())) {
                presenter.onAccountVerified(response.body().getData());
            } else if (!authRetried && "AUTH_FAIL".equalsIgnoreCase(response.body().getStatus())) {
                presenter.dismissProgress(RequestType.GET_ACCOUNT_VERIFICATION);
                Log.i("verifiedinsideauth",new JsonConverter().toJson(response.body()));
                // Session expired: extend the login, the request is repeated in onExtendLoginSuccess
                LoginExtender loginExtender = new ExtendLoginClient(this);
                // The auth key and contact id needed for the extension come from the stored user
                // info in GlobalState, parsed as a UserAccount.
                UserAccount userAccount = new JsonConverter().fromJson(
                        GlobalState.instance.getValidUserInfo(),
                        UserAccount.class);
                loginExtender
                        .extendLogin(
                                new LoginRequest(
                                        userAccount.getAuth_key(),
                                        userAccount.getContact_id()));
            } else {
                presenter.dismissProgress(RequestType.GET_ACCOUNT_VERIFICATION);
                presenter.onInvalidResponse(RequestType.GET_ACCOUNT_VERIFICATION, new ApiStatus(
                        response.body().getMessage(),
                        response.body().getStatus()));
            }

        }
    }

    @Override
    public void request(AuthParams params) {
        Log.i("verifiedRequest","hello");
        request = params;
        authRetried = false;
        presenter.showProgress(RequestType.GET_ACCOUNT_VERIFICATION);
        // A new service is built on every call and kept in the field because the retry after a
        // login extension reuses it.
        apiService = new ServiceFactory().build(new OkHttpClientFactory().build())
                .create(ApiService.class);
        call = apiService.checkusercontact(params);
        call.enqueue(this);
    }
}
