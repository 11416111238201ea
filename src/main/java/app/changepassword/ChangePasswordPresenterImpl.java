/*
 * Sends a change-password request through a freshly built Retrofit service and turns the reply
 * into view calls. postDataForChangePassword saves the request and service and enqueues the call,
 * with this object as the callback. onResponse or onFailure then reports the result. An AUTH_FAIL
 * status starts a login extension, and on success the saved request is resent through the same
 * service. The authRetried flag is reset for each new request and allows only one resend.
 */
package app.changepassword;

import password.ChangePasswordRequest;
import apimodel.StatusResponse;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.pojo.ApiStatus;
import com.zaldalor.pojo.UserAccount;
import com.zaldalor.wiring.ApiService;
import com.zaldalor.wiring.OkHttpClientFactory;

import app.network.ServiceFactory;
import app.request2.RequestType;
import app.session.ExtendLoginClient;
import app.session.LoginExtender;

import okhttp3.OkHttpClient;

import password.ChangePasswordCallback;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.login.LoginRequest;

import json.JsonConverter;

import app.callback.ExtendLoginCallback;

public class ChangePasswordPresenterImpl implements ChangePasswordPresenter,Callback<StatusResponse>,ExtendLoginCallback {
    private ChangePasswordCallback view;
    private ChangePasswordRequest request;
    private Call<StatusResponse> call;
    private ApiService apiService;
    /**
     * False until a login extension succeeds for the current request; onResponse checks it so a
     * second AUTH_FAIL does not start another extension.
     */
    private boolean authRetried;
    public ChangePasswordPresenterImpl(ChangePasswordCallback view) {
        this.view = view;
    }
    @Override
    public void postDataForChangePassword(ChangePasswordRequest request) {
        this.request = request;
        authRetried = false;
        view.showProgress(RequestType.CHANGE_PASSWORD);
        // A new client and service are built on each call; apiService is kept because
        // onExtendLoginSuccess resends through it.
        final OkHttpClient okHttpClient = new OkHttpClientFactory().build();
        apiService = new ServiceFactory().build(okHttpClient).create(ApiService.class);
        call = apiService.changePassword(request);
        call.enqueue(this);
    }
    @Override
    public void onResponse(Call<StatusResponse> call, Response<StatusResponse> response) {
        if (response.isSuccessful()) {
            // Progress is dismissed before the status is read, so it is already gone during any
            // login extension and resend.
            view.dismissProgress(RequestType.CHANGE_PASSWORD);
            if ("OK".equalsIgnoreCase(response.body().getStatus())) {
                view.onChangePasswordSuccess(response.body().getMessage());
            } else if ("FAIL".equalsIgnoreCase(response.body().getStatus())) {
                view.onInvalidResponse(RequestType.CHANGE_PASSWORD, new ApiStatus(response.body().getMessage(), response.body().getStatus()));
            }else if(!authRetried && "AUTH_FAIL".equalsIgnoreCase(response.body().getStatus())){
                final LoginExtender loginExtender = new ExtendLoginClient(this);
                final UserAccount userAccount = new JsonConverter().fromJson(GlobalState.instance.getValidUserInfo(), UserAccount.class);
                loginExtender.extendLogin(new LoginRequest(userAccount.getAuth_key(), userAccount.getContact_id()));
            } else {
                view.onServerNetworkIssue(RequestType.CHANGE_PASSWORD, new ApiStatus(response.body().getMessage(), response.body().getStatus()));
            }
        } else {
            view.dismissProgress(RequestType.CHANGE_PASSWORD);
            // an unsuccessful response has no body to read
            view.onServerNetworkIssue(RequestType.CHANGE_PASSWORD, new ApiStatus("Server/Network Issue", "Server/Network Issue"));
        }
    }
    @Override
    public void onFailure(Call<StatusResponse> call, Throwable t) {
        view.dismissProgress(RequestType.CHANGE_PASSWORD);
        // A transport failure is reported through onInvalidResponse with a fixed placeholder
        // status and message.
        view.onInvalidResponse(RequestType.CHANGE_PASSWORD, new ApiStatus("Server/Network Issue", "Server/Network Issue"));
    }
    @Override
    public void onExtendLoginSuccess(){
        // Set before resending so an AUTH_FAIL on the resent call is not extended again; it needs
        // the apiService and request saved by postDataForChangePassword.
        authRetried = true;
        call = apiService.changePassword(request);
        call.enqueue(this);
    }
    @Override
    public void onExtendLoginFailure(){
        view.dismissProgress(RequestType.CHANGE_PASSWORD);
        view.onAuthFailure();
    }

}
