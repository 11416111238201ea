/*
 * Sends a contact-information edit through Retrofit and reports each outcome to an
 * ApiFailureListener. request stores the payload and account, shows progress, builds the service
 * and enqueues the call, with this object acting as its own callback. An AUTH_FAIL status triggers
 * one login extension. If that succeeds, the stored payload is re-sent on the same service. Every
 * terminal path dismisses progress before notifying the view.
 */
package app.contact;

import app.network.ServiceFactory;
import app.request2.RequestType;
import app.session.ExtendLoginClient;
import app.session.LoginExtender;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.pojo.ApiStatus;
import com.zaldalor.pojo.UserAccount;
import com.zaldalor.wiring.ApiService;
import com.zaldalor.wiring.OkHttpClientFactory;

import contact.ContactInfoRequest;
import apimodel.StatusResponse;
import app.contact.ApiFailureListener;
import app.login.LoginRequest;
import json.JsonConverter;
import app.callback.ExtendLoginCallback;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ContactInfoEditorImpl implements ContactInfoEditor, ExtendLoginCallback, Callback<StatusResponse> {
    private ApiService apiService;
    Call<StatusResponse> call;
    ContactInfoRequest contactInfo;
    private UserAccount userInfo;
    private ApiFailureListener view;
    /**
     * Set only after a login extension succeeds, so a second AUTH_FAIL for the same request is
     * reported as invalid instead of renewing again.
     */
    private boolean authRetried;

    public ContactInfoEditorImpl(ApiFailureListener view) {
        this.view = view;
    }

    @Override
    public void onExtendLoginFailure() {
        this.view.dismissProgress(RequestType.EDIT_CONTACT_INFORMATION);
        this.view.onAuthFailure();
    }

    @Override
    public void onExtendLoginSuccess() {
        // Set before re-sending so the retried response cannot start another renewal loop.
        this.authRetried = true;
        // Reuses the service built in request, so request must have run before this callback can
        // fire.
        this.call = this.apiService.editContactInformation(this.contactInfo);
        this.call.enqueue(this);
    }

    @Override
    public void onFailure(Call<StatusResponse> call, Throwable throwable) {
        this.view.dismissProgress(RequestType.EDIT_CONTACT_INFORMATION);
        this.view.onServerNetworkIssue(RequestType.EDIT_CONTACT_INFORMATION, new ApiStatus("Server/Network Issue", "Server/Network Issue"));
    }

    @Override
    public void onResponse(Call<StatusResponse> call, Response<StatusResponse> response) {
        if (response.isSuccessful() && response.body() != null) {
            // The status match ignores case, so "ok" also counts as success.
            if ("OK".equalsIgnoreCase(response.body().getStatus())) {
                this.view.dismissProgress(RequestType.EDIT_CONTACT_INFORMATION);
                // The account handed back is the one stored by request, not data from the response
                // body.
                this.view.onEditContactInformationSuccess(this.userInfo, new ApiStatus(response.body().getMessage(), response.body().getStatus()));
            } else if (!this.authRetried && "AUTH_FAIL".equalsIgnoreCase(response.body().getStatus())) {
                // Session expired: renew the login, the request is retried on success
                LoginExtender extendLoginClient = new ExtendLoginClient(this);
                // Renewal credentials come from the globally stored user info, not from the
                // account passed to request.
                UserAccount userAccount = new JsonConverter().fromJson(GlobalState.instance.getValidUserInfo(), UserAccount.class);
                extendLoginClient.extendLogin(new LoginRequest(userAccount.getAuth_key(), userAccount.getContact_id()));
            } else {
                this.view.dismissProgress(RequestType.EDIT_CONTACT_INFORMATION);
                this.view.onInvalidResponse(RequestType.EDIT_CONTACT_INFORMATION, new ApiStatus(response.body().getMessage(), response.body().getStatus()));
            }
        } else {
            // Non-2xx responses and empty bodies are reported the same way as transport failures.
            this.view.dismissProgress(RequestType.EDIT_CONTACT_INFORMATION);
            this.view.onServerNetworkIssue(RequestType.EDIT_CONTACT_INFORMATION, new ApiStatus("Server/Network Issue", "Server/Network Issue"));
        }
    }

    @Override
    public void request(ContactInfoRequest contactInfo, UserAccount userInfo) {
        this.contactInfo = contactInfo;
        this.userInfo = userInfo;
        // Reset so that each new request gets its own single renewal attempt.
        this.authRetried = false;
        this.view.showProgress(RequestType.EDIT_CONTACT_INFORMATION);
        // A fresh HTTP client and service are built on every request.
        this.apiService = new ServiceFactory().build(new OkHttpClientFactory().build()).create(ApiService.class);
        this.call = this.apiService.editContactInformation(contactInfo);
        this.call.enqueue(this);
    }
}
