/*
 * Posts the customer's interests through Retrofit and reports to a CustomerInterestView, handing
 * most outcomes the raw InterestItem reply body. request stores the InterestsRequest, clears the
 * retry flag, shows progress and enqueues a call on a freshly built service. onResponse picks a
 * view callback from the reply status. On the first attempt, AUTH_FAIL starts a login extension
 * whose success callback resends the stored request once on the same service; a failed extension
 * dismisses progress and reports an auth failure. The retry relies on the service and request that
 * request stored.
 */
package app.interest.network;

import app.request2.RequestType;
import app.session.ExtendLoginClient;
import app.session.LoginExtender;
import app.network.ServiceFactory;
import com.zaldalor.Interest.Model.InterestItem;
import com.zaldalor.Interest.Model.InterestsRequest;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.pojo.ApiStatus;
import com.zaldalor.pojo.UserAccount;
import com.zaldalor.wiring.ApiService;
import com.zaldalor.wiring.OkHttpClientFactory;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import settings.CustomerInterestView;

import app.login.LoginRequest;
import json.JsonConverter;
import app.callback.ExtendLoginCallback;

public class SetCustomerInterestFetcher implements SetCustomerInterestRequester, ExtendLoginCallback, Callback<InterestItem> {

    private CustomerInterestView view;
    /**
     * Kept so the post-login resend sends the same interests.
     */
    private InterestsRequest interest;
    private ApiService apiService;
    private Call<InterestItem> call;
    /**
     * True after the resend; request resets it.
     */
    private boolean authRetried;

    public SetCustomerInterestFetcher(CustomerInterestView view) {
        this.view = view;
    }

    @Override
    public void onExtendLoginFailure() {
        view.dismissProgress(RequestType.SET_CUSTOMER_INTEREST);
        view.onAuthFailure();
    }

    @Override
    public void onExtendLoginSuccess() {
        // Set before the resend, so a repeated AUTH_FAIL goes to the last else branch rather than
        // extending again.
        authRetried = true;
        call = apiService.setCustomerInterest(interest);
        call.enqueue(this);
    }

    @Override
    public void onFailure(Call<InterestItem> call, Throwable t) {
        view.dismissProgress(RequestType.SET_CUSTOMER_INTEREST);
        view.onServerNetworkIssue(RequestType.SET_CUSTOMER_INTEREST, new ApiStatus("Server/Network Issue", "Server/Network Issue"));
    }

    @Override
    public void onResponse(Call<InterestItem> call, Response<InterestItem> response) {
        if (response.isSuccessful()) {
            // Each branch dismisses progress itself, so the AUTH_FAIL branch keeps it visible
            // during the extension and resend.
            if ("OK".equalsIgnoreCase(response.body().getStatus())) {
                view.dismissProgress(RequestType.SET_CUSTOMER_INTEREST);
                // On success the view receives the whole reply body, not a rebuilt ApiStatus.
                view.onSetCustomerInterestSuccess(response.body());
            } else if (!authRetried && "AUTH_FAIL".equalsIgnoreCase(response.body().getStatus())) {
                // Session expired: extend the login, the request is sent again on success
                LoginExtender extender = new ExtendLoginClient(this);
                JsonConverter parser = new JsonConverter();
                // The auth key and contact id are read from the stored user info JSON parsed as a
                // UserAccount.
                UserAccount parsedAccount = parser.fromJson(GlobalState.instance.getValidUserInfo(), UserAccount.class);
                String auth_key = parsedAccount.getAuth_key();
                String contactId = parsedAccount.getContact_id();
                extender.extendLogin(new LoginRequest(auth_key, contactId));
            } else if ("FAIL".equalsIgnoreCase(response.body().getStatus())) {
                view.dismissProgress(RequestType.SET_CUSTOMER_INTEREST);
                // A FAIL reply goes to the view as its raw body.
                view.onInvalidResponse(RequestType.SET_CUSTOMER_INTEREST, response.body());
            } else {
                view.dismissProgress(RequestType.SET_CUSTOMER_INTEREST);
                // Other statuses, including AUTH_FAIL after the resend, pass the body on as a
                // server or network issue.
                view.onServerNetworkIssue(RequestType.SET_CUSTOMER_INTEREST, response.body());
            }

        } else {
            view.dismissProgress(RequestType.SET_CUSTOMER_INTEREST);
            // For a non-2xx reply, Retrofit's body() is null, so the view receives null here.
            view.onServerNetworkIssue(RequestType.SET_CUSTOMER_INTEREST, response.body());
        }
    }

    @Override
    public void request(InterestsRequest interest) {
        this.interest = interest;
        // Each new request gets one login-extension resend.
        authRetried = false;
        view.showProgress(RequestType.SET_CUSTOMER_INTEREST);
        // The client, Retrofit instance and service are rebuilt per request and kept for the
        // resend.
        OkHttpClientFactory clientFactory = new OkHttpClientFactory();
        OkHttpClient build = clientFactory.build();
        ServiceFactory factory = new ServiceFactory();
        Retrofit retrofit = factory.build(build);
        apiService = retrofit.create(ApiService.class);
        call = apiService.setCustomerInterest(interest);
        call.enqueue(this);
    }
}
