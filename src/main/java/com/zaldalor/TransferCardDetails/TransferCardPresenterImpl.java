/*
 * Sends a card transfer request through Retrofit and routes the reply to a TransferCardView.
 * transferCard stores the request, resets the retry flag, shows progress, builds a fresh
 * ApiService and enqueues the call with this object as the callback. An AUTH_FAIL reply starts one
 * login extension using the valid user info kept in the global state. If the extension succeeds,
 * the stored request is resent with the same ApiService; a second AUTH_FAIL is passed to the view
 * as an authentication failure. onExtendLoginSuccess relies on transferCard having run first,
 * because it reuses the request and service saved there.
 */
package com.zaldalor.TransferCardDetails;

import app.callback.ExtendLoginCallback;
import json.JsonConverter;
import app.login.LoginRequest;
import app.network.ServiceFactory;
import app.request2.RequestType;
import app.session.ExtendLoginClient;
import app.session.LoginExtender;

import com.zaldalor.custom.GlobalState;
import com.zaldalor.pojo.ApiStatus;
import com.zaldalor.pojo.UserAccount;
import com.zaldalor.wiring.ApiService;
import com.zaldalor.wiring.OkHttpClientFactory;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TransferCardPresenterImpl implements TransferCardPresenter, ExtendLoginCallback, Callback<TransferCardResponse> {

    private TransferCardView view;
    /**
     * Holds the most recently enqueued call; it is replaced when the request is resent.
     */
    private Call<TransferCardResponse> call;
    /**
     * Built in transferCard and reused for the resend, so transferCard must run before any login
     * extension callback arrives.
     */
    private ApiService apiService;
    /**
     * Kept so the same body can be sent again once the login has been extended.
     */
    private TransferCardRequest request;
    /**
     * Set once the request has been resent after a login extension, so it is resent only once.
     */
    private boolean authRetried;

    public TransferCardPresenterImpl(TransferCardView view) {
        this.view = view;
    }

    /**
     * Ends the flow when the login could not be extended: progress is hidden and the view clears
     * the session.
     */
    @Override
    public void onExtendLoginFailure() {
        view.dismissProgress(RequestType.TRANSFER_CARD);
        view.onAuthFailure();
    }

    @Override
    public void onExtendLoginSuccess() {
        authRetried = true;
        // A new Call object is needed because a Retrofit Call can be executed only once.
        call = apiService.transfercardtocontact(request);
        call.enqueue(this);
    }


    /**
     * Transport failures end with progress hidden and a fixed Server/Network Issue status passed
     * to the view.
     */
    @Override
    public void onFailure(Call<TransferCardResponse> call, Throwable t) {
        view.dismissProgress(RequestType.TRANSFER_CARD);
        view.onServerNetworkIssue(RequestType.TRANSFER_CARD, new ApiStatus("Server/Network Issue", "Server/Network Issue"));
    }

    @Override
    public void onResponse(Call<TransferCardResponse> call, Response<TransferCardResponse> response) {
        // Progress is hidden before the status is read, so every outcome, including the login
        // extension branch, runs with the dialog closed.
        view.dismissProgress(RequestType.TRANSFER_CARD);
        // Non-2xx HTTP codes go to onServerNetworkIssue below; only bodies from successful replies
        // are checked for a status.
        if(response.isSuccessful()){
            // Status matching ignores case. A status other than OK, AUTH_FAIL or FAIL gets no view
            // callback.
            if ("OK".equalsIgnoreCase(response.body().getStatus())) {
                view.onTransferSuccess(response.body());
            }else if("AUTH_FAIL".equalsIgnoreCase(response.body().getStatus())){
                // An AUTH_FAIL after one resend stops here instead of starting another extension,
                // so at most one retry happens per transfer.
                if (authRetried) {
                    view.dismissProgress(RequestType.TRANSFER_CARD);
                    view.onAuthFailure();
                    return;
                }

                LoginExtender loginExtender = new ExtendLoginClient(this);
                // Credentials for the extension come from the JSON of the valid user info in the
                // global state, not from the request being retried.
                UserAccount validUserAccount = new JsonConverter().fromJson(GlobalState.instance.getValidUserInfo(), UserAccount.class);
                loginExtender.extendLogin(new LoginRequest(validUserAccount.getAuth_key(), validUserAccount.getContact_id()));

            } else if ("FAIL".equalsIgnoreCase(response.body().getStatus())) {
                view.inValidCard(response.body());
            }
        }   else{
            view.onServerNetworkIssue(RequestType.TRANSFER_CARD, new ApiStatus("Server/Network Issue", "Server/Network Issue"));
        }
    }

    @Override
    public void transferCard(TransferCardRequest transferCardRequest) {
        // Every new transfer resets the flag, so each user-started transfer gets its own single
        // retry.
        request = transferCardRequest;
        authRetried = false;
        view.showProgress(RequestType.TRANSFER_CARD);
        // A new HTTP client and service are built on every call.
        OkHttpClient okHttpClient = new OkHttpClientFactory().build();
        this.apiService = new ServiceFactory().build(okHttpClient).create(ApiService.class);

        call = this.apiService.transfercardtocontact(transferCardRequest);
        call.enqueue(this);
    }


}
