/*
 * Sends a phone confirmation code to the server and reports the outcome to the ConfirmPhoneScreen.
 * request stores the request, clears the retry flag, shows progress and enqueues a Retrofit call
 * with this presenter as its callback. onResponse picks a branch from the body status. On
 * AUTH_FAIL it extends the login from the stored user account, and onExtendLoginSuccess resends
 * the saved request through the same service. The authRetried flag, shared by these methods, lets
 * each request extend the login only once, and every final branch dismisses progress before
 * reporting.
 */
package confirmation;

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
import retrofit2.Retrofit;

import app.network.ServiceFactory;
import app.request2.RequestType;
import app.session.ExtendLoginClient;
import app.session.LoginExtender;
import apimodel.ConfirmCodeRequest;
import apimodel.StatusResponse;
import views.ConfirmPhoneScreen;
import app.login.LoginRequest;
import json.JsonConverter;
import app.callback.ExtendLoginCallback;

public class ConfirmPhonePresenter implements ConfirmPhoneView, Callback<StatusResponse>, ExtendLoginCallback {

    private ConfirmPhoneScreen view;
    ApiService apiService;
    /**
     * Replaced on each request and again on the retry, so it always holds the newest call.
     */
    Call<StatusResponse> call;
    private ConfirmCodeRequest phoneRequest;
    /**
     * Set once the login has been extended, so a later AUTH_FAIL falls through to the plain
     * failure branch.
     */
    private boolean authRetried;

    public ConfirmPhonePresenter(ConfirmPhoneScreen view) {
        this.view = view;
    }

    @Override
    public void request(ConfirmCodeRequest phoneRequest) {
        this.phoneRequest = phoneRequest;
        // Each new request may extend the login once, whatever happened to the previous one.
        authRetried = false;
        view.showProgress(RequestType.CONFIRM_PHONE);
        OkHttpClientFactory okHttpClientFactory = new OkHttpClientFactory();
        OkHttpClient client = okHttpClientFactory.build();
        ServiceFactory sf = new ServiceFactory();
        Retrofit retrofit = sf.build(client);
        // Kept in a field because onExtendLoginSuccess reuses it and phoneRequest, so request must
        // run before any retry.
        apiService = retrofit.create(ApiService.class);
        call = apiService.confirmPhone(phoneRequest);
        // Runs asynchronously, and the result comes back through onResponse or onFailure on this
        // presenter.
        call.enqueue(this);
    }

    @Override
    public void onResponse(Call<StatusResponse> call, Response<StatusResponse> response) {
        if (response.isSuccessful()) {
            // Status is compared ignoring case, so "ok" also counts as success.
            if ("OK".equalsIgnoreCase(response.body().getStatus())) {
                view.dismissProgress(RequestType.CONFIRM_PHONE);
                view.confirmPhoneSuccess(new ApiStatus(response.body().getMessage(), response.body().getStatus()));
            } else if (!authRetried && "AUTH_FAIL".equalsIgnoreCase(response.body().getStatus())) {
                // Progress stays visible here, and the outcome returns through
                // onExtendLoginSuccess or onExtendLoginFailure.
                LoginExtender client = new ExtendLoginClient(this);
                // The auth key and contact id come from the user JSON held in GlobalState, parsed
                // into a UserAccount.
                UserAccount userInfo = new JsonConverter().fromJson(GlobalState.instance.getValidUserInfo(), UserAccount.class);
                client.extendLogin(new LoginRequest(userInfo.getAuth_key(), userInfo.getContact_id()));
            } else if ("NOT_FOUND".equalsIgnoreCase(response.body().getStatus())) {
                view.dismissProgress(RequestType.CONFIRM_PHONE);
                view.confirmPhoneFailure(new ApiStatus(response.body().getMessage(), response.body().getStatus()));
            } else {
                view.dismissProgress(RequestType.CONFIRM_PHONE);
                view.confirmPhoneFailure(new ApiStatus(response.body().getMessage(), response.body().getStatus()));
            }
        } else {
            // A non-2xx HTTP reply is reported like a transport failure, with a fixed
            // "Server/Network Issue" status.
            view.dismissProgress(RequestType.CONFIRM_PHONE);
            view.onServerNetworkIssue(RequestType.CONFIRM_PHONE, new ApiStatus("Server/Network Issue", "Server/Network Issue"));
        }
    }

    @Override
    public void onFailure(Call<StatusResponse> call, Throwable t) {
        view.dismissProgress(RequestType.CONFIRM_PHONE);
        view.onServerNetworkIssue(RequestType.CONFIRM_PHONE, new ApiStatus("Server/Network Issue", "Server/Network Issue"));
    }

    @Override
    public void onExtendLoginFailure() {
        // The user cannot be re-authenticated, so the flow ends with an auth failure rather than a
        // confirmation result.
        view.dismissProgress(RequestType.CONFIRM_PHONE);
        view.onAuthFailure();
    }

    @Override
    public void onExtendLoginSuccess() {
        // Set before enqueueing so it is already true when the retried call's response arrives.
        authRetried = true;
        // Uses the original request, and a repeated AUTH_FAIL is not retried.
        call = apiService.confirmPhone(phoneRequest);
        call.enqueue(this);
    }
}
