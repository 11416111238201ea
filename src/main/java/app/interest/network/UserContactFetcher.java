/*
 * Loads the user's contact data through Retrofit and reports it to an ApiSuccessListener. request
 * stores the BaseRequest, clears the retry flag, shows progress and enqueues a call on a freshly
 * built service. onResponse sends an OK reply's data to onUserContactSuccess. On the first
 * attempt, AUTH_FAIL extends the login and onExtendLoginSuccess resends the stored request once.
 * Every other 2xx status goes to onInvalidResponse, and non-2xx replies or transport failures go
 * to onServerNetworkIssue. onScreenPause dismisses progress and cancels the current call.
 */
package app.interest.network;

import app.request2.RequestType;
import app.session.ExtendLoginClient;
import app.session.LoginExtender;
import app.network.ServiceFactory;
import com.zaldalor.Interest.Model.BaseRequest;
import com.zaldalor.Interest.Model.DataResponse;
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

import app.contact.ApiSuccessListener;

import app.login.LoginRequest;
import json.JsonConverter;
import app.callback.ExtendLoginCallback;

public class UserContactFetcher implements UserContactRequester, ExtendLoginCallback, Callback<DataResponse> {

    ApiService apiService;
    /**
     * Current call, replaced on resend and cancelled by onScreenPause.
     */
    Call<DataResponse> call;
    private ApiSuccessListener view;
    private BaseRequest contact;
    /**
     * Marks that the one post-login resend has been sent; request clears it.
     */
    private boolean authRetried;

    public UserContactFetcher(ApiSuccessListener view) {
        this.view = view;
    }

    @Override
    public void onExtendLoginFailure() {
        view.dismissProgress(RequestType.USER_CONTACT);
        view.onAuthFailure();
    }

    @Override
    public void onExtendLoginSuccess() {
        // Set before the resend, so a second AUTH_FAIL reaches the else branch.
        authRetried = true;
        call = apiService.userContact(contact);
        call.enqueue(this);
    }

    @Override
    public void onFailure(Call<DataResponse> call, Throwable t) {
        view.dismissProgress(RequestType.USER_CONTACT);
        view.onServerNetworkIssue(RequestType.USER_CONTACT, new ApiStatus("Server/Network Issue", "Server/Network Issue"));
    }

    @Override
    public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
        if (response.isSuccessful()) {
            // Progress is dismissed per branch, so it stays visible while an AUTH_FAIL is handled.
            if ("OK".equalsIgnoreCase(response.body().getStatus())) {
                view.dismissProgress(RequestType.USER_CONTACT);
                view.onUserContactSuccess( response.body().getData());
            } else if (!authRetried && "AUTH_FAIL".equalsIgnoreCase(response.body().getStatus())) {
                // Session expired: extend the login, the request is sent again on success
                LoginExtender extender = new ExtendLoginClient(this);
                JsonConverter parser = new JsonConverter();
                // Credentials for the extension come from the stored user info JSON parsed into a
                // UserAccount.
                UserAccount parsedAccount = parser.fromJson(GlobalState.instance.getValidUserInfo(), UserAccount.class);
                String auth_key = parsedAccount.getAuth_key();
                String contactId = parsedAccount.getContact_id();
                extender.extendLogin(new LoginRequest(auth_key, contactId));
            } else {
                // FAIL, unknown statuses and AUTH_FAIL after the resend all go to
                // onInvalidResponse with the server's message and status.
                view.dismissProgress(RequestType.USER_CONTACT);
                view.onInvalidResponse(RequestType.USER_CONTACT, new ApiStatus(response.body().getMessage(), response.body().getStatus()));
        }
        } else {
            // Non-2xx replies skip the body and send an ApiStatus built from empty strings.
            view.dismissProgress(RequestType.USER_CONTACT);
            view.onServerNetworkIssue(RequestType.USER_CONTACT, new ApiStatus("", ""));
        }
    }

    @Override
    public void onScreenPause() {
        view.dismissProgress(RequestType.USER_CONTACT);
        // call is null until request has run.
        if (call != null) {
            call.cancel();
        }
    }

    @Override
    public void request(BaseRequest contact) {
        this.contact = contact;
        // Gives each new request one login-extension resend.
        authRetried = false;
        view.showProgress(RequestType.USER_CONTACT);
        // A new client, Retrofit instance and service are built per request and reused for the
        // resend.
        OkHttpClientFactory clientFactory = new OkHttpClientFactory();
        OkHttpClient build = clientFactory.build();
        ServiceFactory factory = new ServiceFactory();
        Retrofit retrofit = factory.build(build);
        apiService = retrofit.create(ApiService.class);
        call = apiService.userContact(contact);
        call.enqueue(this);
    }
}
