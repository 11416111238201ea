/*
 * Sends a support email through Retrofit and reports the outcome to a SendEmailView, retrying once
 * after a login extension when the server answers AUTH_FAIL. request stores the email, clears the
 * retry flag, shows progress and enqueues the call with this object as callback; onResponse and
 * onFailure route the result to the view. On AUTH_FAIL it asks ExtendLoginClient to extend the
 * login, and onExtendLoginSuccess re-sends the stored request through the same ApiService, so
 * request must run first.
 */
package app.support2;

import app.callback.ExtendLoginCallback;
import app.session.ExtendLoginClient;
import app.session.LoginExtender;
import app.login.LoginRequest;
import app.network.ServiceFactory;
import app.request2.RequestType;
import app.sendemail.SendEmailView;

import com.zaldalor.Support.SendEmail.Model.EmailRequest;
import com.zaldalor.Support.SendEmail.Model.EmailResponse;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.pojo.ApiStatus;
import com.zaldalor.pojo.UserAccount;
import com.zaldalor.wiring.ApiService;
import com.zaldalor.wiring.OkHttpClientFactory;

import json.JsonConverter;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SendEmailPresenterImpl implements SendEmailPresenter, Callback<EmailResponse>, ExtendLoginCallback {
    SendEmailView view;
    EmailRequest emailRequest;

    ApiService apiService;
    Call<EmailResponse> call;
    /**
     * Set once a retry has been made, so a second AUTH_FAIL goes to onInvalidResponse instead of
     * extending the login again.
     */
    private boolean authRetried;

    public SendEmailPresenterImpl(SendEmailView view) {
        this.view = view;
    }

    @Override
    public void request(EmailRequest emailRequest) {
        this.emailRequest=emailRequest;
        // Reset so each new request gets its own single retry.
        authRetried = false;
        view.showProgress(RequestType.SEND_EMAIL);
        OkHttpClient okHttpClient= new OkHttpClientFactory().build();
        apiService=new ServiceFactory().build(okHttpClient).create(ApiService.class);
        call= apiService.sendSupport(emailRequest);
        call.enqueue(this);
    }

    @Override
    public void onFailure(Call<EmailResponse> call, Throwable t) {
        view.dismissProgress(RequestType.SEND_EMAIL);
        view.onServerNetworkIssue(RequestType.SEND_EMAIL, new ApiStatus("Server/Network Issue", "Server/Network Issue"));
    }

    @Override
    public void onResponse(Call<EmailResponse> call, Response<EmailResponse> response) {
        // A null body, as Retrofit gives for an unsuccessful HTTP status, is reported like a
        // network failure.
        if (response.body() == null) {
            view.dismissProgress(RequestType.SEND_EMAIL);
            view.onServerNetworkIssue(RequestType.SEND_EMAIL, new ApiStatus("Server/Network Issue", "Server/Network Issue"));
            return;
        }

        // OK must match exactly, while AUTH_FAIL below is matched ignoring case.
        if ("OK".equals(response.body().getStatus())) {
            view.dismissProgress(RequestType.SEND_EMAIL);
            view.onSendEmailSuccess(RequestType.SEND_EMAIL, new ApiStatus(response.body().getMessage(), response.body().getStatus()));
        } else if (!authRetried && "AUTH_FAIL".equalsIgnoreCase(response.body().getStatus())) {//extend login and retry from here

            // Progress stays shown here; it is dismissed only when the retried response or the
            // extension failure arrives.
            LoginExtender loginExtender = new ExtendLoginClient(this);
            // Auth key and contact id come from the user JSON held in GlobalState.
            UserAccount userAccount = new JsonConverter().fromJson(GlobalState.instance.getValidUserInfo(), UserAccount.class);
            loginExtender.extendLogin(new LoginRequest(userAccount.getAuth_key(), userAccount.getContact_id()));

        } else {
            view.dismissProgress(RequestType.SEND_EMAIL);
            view.onInvalidResponse(RequestType.SEND_EMAIL, new ApiStatus(response.body().getMessage(), response.body().getStatus()));

        }
    }

    @Override
    public void onExtendLoginSuccess() {
        // Set before re-sending so the retried response cannot start another extension.
        authRetried = true;
        call = apiService.sendSupport(emailRequest);
        call.enqueue(this);
    }

    @Override
    public void onExtendLoginFailure() {
        view.dismissProgress(RequestType.SEND_EMAIL);
        view.onAuthFailure();
    }
}
