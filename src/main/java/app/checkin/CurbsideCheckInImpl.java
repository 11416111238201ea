/*
 * Sends a curbside check-in request through Retrofit and turns the reply into calls on a
 * CheckInCallback view. request() stores the request, shows progress and enqueues the call with
 * this object as its Callback, so the reply arrives in onResponse or onFailure. A first AUTH_FAIL
 * reply starts a login extension, and on success the stored request is resent through the
 * ApiService built in request(). Progress stays shown across that retry and is dismissed on every
 * other outcome.
 */
package app.checkin;

import app.checkin2.CheckInCallback;
import app.session.ExtendLoginClient;
import app.session.LoginExtender;
import json.JsonConverter;
import app.callback.ExtendLoginCallback;
import app.login.LoginRequest;
import app.network.ServiceFactory;
import app.invoice.InvoiceRequest;
import app.invoice.InvoiceResponse;
import app.request2.RequestType;

import com.zaldalor.custom.GlobalState;
import com.zaldalor.pojo.ApiStatus;
import com.zaldalor.pojo.UserInfo;
import com.zaldalor.pojo.UserAccount;
import com.zaldalor.wiring.ApiService;
import com.zaldalor.wiring.OkHttpClientFactory;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CurbsideCheckInImpl implements CurbsideCheckIn, Callback<InvoiceResponse>, ExtendLoginCallback {
    private CheckInCallback view;
    private ApiService apiService;
    private Call<InvoiceResponse> call;
    private InvoiceRequest request;
    /**
     * Set once the request has been resent after a login extension, so it is resent only once.
     */
    private boolean authRetried;

    public CurbsideCheckInImpl(CheckInCallback view) {
        this.view = view;
    }

    @Override
    public void onFailure(Call<InvoiceResponse> call, Throwable t) {
        // Transport failures and unsuccessful replies both reach onServerNetworkIssue with the
        // same fixed status text.
        view.dismissProgress(RequestType.CURBSIDE_CHECK_IN);
        view.onServerNetworkIssue(RequestType.CURBSIDE_CHECK_IN, new ApiStatus("Server/Network Issue", "Server/Network Issue"));
    }

    @Override
    public void onResponse(Call<InvoiceResponse> call, Response<InvoiceResponse> response) {
        if (response.isSuccessful() && response.body() != null) {
            // Statuses are matched ignoring case, so "ok" also counts.
            if ("OK".equalsIgnoreCase(response.body().getStatus())) {
                // Under OK, only a result of exactly "true" is a success; a null or any other
                // result sends the data's error text to onInvalidResponse.
                if (response.body().getData().getResult() != null && response.body().getData().getResult().equals("true")) {
                    view.dismissProgress(RequestType.CURBSIDE_CHECK_IN);
                    view.onCheckInSuccess(response.body(), response.body().getMessage());
                } else {
                    view.dismissProgress(RequestType.CURBSIDE_CHECK_IN);
                    view.onInvalidResponse(RequestType.CURBSIDE_CHECK_IN, new ApiStatus(response.body().getData().getError(), response.body().getStatus()));
                }
            } else if ("FAIL".equalsIgnoreCase(response.body().getStatus())) {
                view.dismissProgress(RequestType.CURBSIDE_CHECK_IN);
                view.onInvalidResponse(RequestType.CURBSIDE_CHECK_IN, new ApiStatus(response.body().getMessage(), response.body().getStatus()));
            } else if (!authRetried && "AUTH_FAIL".equalsIgnoreCase(response.body().getStatus())) {

                LoginExtender extendLoginClient = new ExtendLoginClient(this);
                // The auth key and contact id come from the user JSON held in GlobalState, parsed
                // into a UserAccount.
                UserAccount userInfo = new JsonConverter().fromJson(GlobalState.instance.getValidUserInfo(), UserAccount.class);
                extendLoginClient.extendLogin(new LoginRequest(userInfo.getAuth_key(), userInfo.getContact_id()));
            } else {
                view.dismissProgress(RequestType.CURBSIDE_CHECK_IN);
                view.onInvalidResponse(RequestType.CURBSIDE_CHECK_IN, new ApiStatus(response.body().getMessage(), response.body().getStatus()));
            }
        } else {
            // an unsuccessful or empty response carries no body to read from
            view.dismissProgress(RequestType.CURBSIDE_CHECK_IN);
            view.onServerNetworkIssue(RequestType.CURBSIDE_CHECK_IN, new ApiStatus("Server/Network Issue", "Server/Network Issue"));
        }
    }

    @Override
    public void request(InvoiceRequest request) {
        this.request = request;
        // Reset so that each new request may retry once.
        authRetried = false;
        view.showProgress(RequestType.CURBSIDE_CHECK_IN);
        OkHttpClientFactory factory = new OkHttpClientFactory();
        OkHttpClient client = factory.build();
        ServiceFactory serviceFactory = new ServiceFactory();
        // A fresh client and ApiService are built for each request; onExtendLoginSuccess reuses
        // this apiService.
        apiService = serviceFactory.build(client).create(ApiService.class);
        call = apiService.curbsideCheckIn(request);
        call.enqueue(this);
    }

    @Override
    public void onExtendLoginFailure() {
        view.dismissProgress(RequestType.CURBSIDE_CHECK_IN);
        view.onAuthFailure();
    }

    @Override
    public void onExtendLoginSuccess() {
        // Set before resending, so an AUTH_FAIL on the retry is reported instead of retried.
        authRetried = true;
        call = apiService.curbsideCheckIn(request);
        call.enqueue(this);
    }
}
