/*
 * Drives a resend of the confirmation email. request stores the request, builds a fresh ApiService
 * and enqueues the call with this object as its Callback. onResponse or onFailure then ends the
 * progress and reports to the view. An AUTH_FAIL reply starts a login extension through
 * ExtendLoginClient. Its success callback enqueues a new call with the stored request and service,
 * so request must have run first.
 */
package verification;

import com.zaldalor.custom.GlobalState;
import com.zaldalor.pojo.ApiStatus;
import com.zaldalor.pojo.UserAccount;
import com.zaldalor.wiring.ApiService;
import com.zaldalor.wiring.OkHttpClientFactory;

import app.callback.ExtendLoginCallback;
import app.login.LoginRequest;
import app.network.ServiceFactory;
import app.request2.RequestType;
import app.session.ExtendLoginClient;
import confirmation.SendConfirmationRequest;
import apimodel.StatusResponse;
import email.EmailSendView;
import json.JsonConverter;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sends the confirmation email again. On AUTH_FAIL it extends the login and then resends the
 * same request.
 */
public class VerificationPresenterImpl implements VerificationPresenter, ExtendLoginCallback, Callback<StatusResponse> {
    private EmailSendView view;
    /**
     * Replaced on each enqueue, so onScreenPause cancels whichever call is current, including a
     * retry.
     */
    private Call<StatusResponse> call;
    private SendConfirmationRequest request;
    private ApiService apiService;
    /**
     * Cleared in request and set once an extension succeeds. A second AUTH_FAIL then falls through
     * to onInvalidResponse and does not start another extension.
     */
    private boolean authRetried;

    public VerificationPresenterImpl(EmailSendView view) {
        this.view = view;
    }

    @Override
    public void request(SendConfirmationRequest request) {
        this.request = request;
        authRetried = false;
        view.showProgress(RequestType.EMAIL_SEND_SUCCESSFULLY);
        apiService = new ServiceFactory().build(new OkHttpClientFactory().build()).create(ApiService.class);
        call = apiService.sendconfirmation(request);
        call.enqueue(this);
    }

    @Override
    public void onScreenPause() {
        view.dismissProgress(RequestType.EMAIL_SEND_SUCCESSFULLY);
        if (call != null)
            call.cancel();
    }

    @Override
    public void onExtendLoginSuccess() {
        // Set before the new call is enqueued, so that call's reply can never start a second
        // extension.
        authRetried = true;
        call = apiService.sendconfirmation(request);
        call.enqueue(this);
    }

    @Override
    public void onExtendLoginFailure() {
        view.dismissProgress(RequestType.EMAIL_SEND_SUCCESSFULLY);
        view.onAuthFailure();
    }

    @Override
    public void onResponse(Call<StatusResponse> call, Response<StatusResponse> response) {
        // A 2xx reply without a body is handled like a non-2xx reply: as a server or network
        // issue.
        if (response.isSuccessful() && response.body() != null) {
            if ("OK".equalsIgnoreCase(response.body().getStatus())) {
                view.dismissProgress(RequestType.EMAIL_SEND_SUCCESSFULLY);
                view.emailsendSuccessfully(response.body().getMessage());
            } else if (!authRetried && "AUTH_FAIL".equalsIgnoreCase(response.body().getStatus())) {
                // Progress stays shown while the login is extended. The retried call's outcome or
                // onExtendLoginFailure dismisses it. The auth key and contact id are read from the
                // stored user info at this moment.
                UserAccount userAccount = new JsonConverter().fromJson(GlobalState.instance.getValidUserInfo(), UserAccount.class);
                new ExtendLoginClient(this).extendLogin(new LoginRequest(userAccount.getAuth_key(), userAccount.getContact_id()));
            } else {
                view.dismissProgress(RequestType.EMAIL_SEND_SUCCESSFULLY);
                view.onInvalidResponse(RequestType.EMAIL_SEND_SUCCESSFULLY, new ApiStatus(response.body().getMessage(), response.body().getStatus()));
            }
        } else {
            view.dismissProgress(RequestType.EMAIL_SEND_SUCCESSFULLY);
            view.onServerNetworkIssue(RequestType.EMAIL_SEND_SUCCESSFULLY, new ApiStatus("Server/Network Issue", "Server/Network Issue"));
        }
    }

    @Override
    public void onFailure(Call<StatusResponse> call, Throwable t) {
        // A call cancelled by onScreenPause also ends here. It is ignored, because onScreenPause
        // already dismissed the progress.
        if (call.isCanceled())
            return;
        view.dismissProgress(RequestType.EMAIL_SEND_SUCCESSFULLY);
        view.onServerNetworkIssue(RequestType.EMAIL_SEND_SUCCESSFULLY, new ApiStatus("Server/Network Issue", "Server/Network Issue"));
    }
}
