/*
 * Sends a forgot-password request and reports its outcome to the view. request shows progress,
 * builds a fresh OkHttp client and Retrofit service, and enqueues the call with this presenter as
 * its Callback, so onResponse or onFailure finishes the flow. Both of them dismiss the
 * FORGOT_PASSWORD progress indicator before reporting success, a server-reported failure or a
 * generic server/network issue. The pending call is kept so onScreenPause can cancel it.
 */
package app.forgotpassword;

import com.zaldalor.pojo.ApiStatus;
import com.zaldalor.wiring.ApiService;
import com.zaldalor.wiring.OkHttpClientFactory;

import app.model.profile.ContactProfileRequest;
import app.model.profile.ProfileStatusResponse;
import app.network.ServiceFactory;
import app.request2.RequestType;

import forgotview.ForgotPasswordCallback;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ForgotPasswordPresenter implements ForgotPasswordView, Callback<ProfileStatusResponse> {
    /**
     * Holds the latest enqueued call. Each request overwrites it, so onScreenPause cancels only
     * the most recent one.
     */
    Call<ProfileStatusResponse> call;
    private ForgotPasswordCallback view;

    public ForgotPasswordPresenter(ForgotPasswordCallback view) {
        this.view = view;
    }

    @Override
    public void request(ContactProfileRequest contactProfileRequest) {
        this.view.showProgress(RequestType.FORGOT_PASSWORD);
        OkHttpClient okHttpClient = new OkHttpClientFactory().build();
        this.call = new ServiceFactory().build(okHttpClient).create(ApiService.class).forgotPassword(contactProfileRequest);
        this.call.enqueue(this);
    }

    @Override
    public void onScreenPause() {
        this.view.dismissProgress(RequestType.FORGOT_PASSWORD);
        if (this.call != null) {
            this.call.cancel();
        }
    }

    @Override
    public void onResponse(Call<ProfileStatusResponse> call, Response<ProfileStatusResponse> response) {
        // isSuccessful covers HTTP 2xx only; other codes skip the body and report a generic
        // network issue.
        if (response.isSuccessful()) {
            if ("OK".equalsIgnoreCase(response.body().getStatus())) {
                this.view.dismissProgress(RequestType.FORGOT_PASSWORD);
                this.view.onForgotPasswordSuccess(new ApiStatus(response.body().getMessage(), response.body().getStatus()));
            } else if ("FAIL".equalsIgnoreCase(response.body().getStatus())) {
                this.view.dismissProgress(RequestType.FORGOT_PASSWORD);
                // A FAIL status passes the server's own message to the view, unlike the generic
                // text used for unknown statuses.
                this.view.onInvalidResponse(RequestType.FORGOT_PASSWORD, new ApiStatus(response.body().getMessage(), response.body().getStatus()));
            } else {
                this.view.dismissProgress(RequestType.FORGOT_PASSWORD);
                this.view.onServerNetworkIssue(RequestType.FORGOT_PASSWORD, new ApiStatus("Server/Network Issue", "Server/Network Issue"));
            }
        } else {
            this.view.dismissProgress(RequestType.FORGOT_PASSWORD);
            this.view.onServerNetworkIssue(RequestType.FORGOT_PASSWORD, new ApiStatus("Server/Network Issue", "Server/Network Issue"));
        }
    }

    @Override
    public void onFailure(Call<ProfileStatusResponse> call, Throwable t) {
        this.view.dismissProgress(RequestType.FORGOT_PASSWORD);
        this.view.onServerNetworkIssue(RequestType.FORGOT_PASSWORD, new ApiStatus("Server/Network Issue", "Server/Network Issue"));
    }
}
