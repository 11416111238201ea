/*
 * Sends communication settings to the server through Retrofit and reports the result to a
 * CommunicationSettingView. request stores the settings, clears the retry flag, shows progress and
 * enqueues a call on a freshly built service. onResponse matches the reply status to a view
 * callback. On the first attempt, AUTH_FAIL asks ExtendLoginClient to extend the login. If that
 * succeeds, onExtendLoginSuccess resends the stored settings on the same service; if it fails,
 * onExtendLoginFailure dismisses progress and reports an auth failure. request must run first,
 * because the resend uses the service and settings it stored.
 */
package app.interest.network;

import app.request2.RequestType;
import app.session.ExtendLoginClient;
import app.session.LoginExtender;
import app.network.ServiceFactory;
import com.zaldalor.Interest.Model.SettingsRequest;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.pojo.ApiStatus;
import com.zaldalor.pojo.EmptyApiStatus;
import com.zaldalor.pojo.UserAccount;
import com.zaldalor.wiring.ApiService;
import com.zaldalor.wiring.OkHttpClientFactory;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import settings.CommunicationSettingView;

import app.login.LoginRequest;
import json.JsonConverter;
import app.callback.ExtendLoginCallback;

public class SetCommunicationSettingFetcher implements SetCommunicationSettingRequester, ExtendLoginCallback, Callback<EmptyApiStatus> {

    private CommunicationSettingView view;
    private SettingsRequest setting;
    private ApiService apiService;
    /**
     * Latest enqueued call, replaced when the settings are resent after login.
     */
    private Call<EmptyApiStatus> call;
    /**
     * True once the post-login resend has gone out; request clears it again.
     */
    private boolean authRetried;

    public SetCommunicationSettingFetcher(CommunicationSettingView view) {
        this.view = view;
    }

    @Override
    public void onExtendLoginFailure() {
        view.dismissProgress(RequestType.SET_COMMUNICATION_SETTING);
        view.onAuthFailure();
    }

    @Override
    public void onExtendLoginSuccess() {
        // Set before resending, so a second AUTH_FAIL reply falls to the final else branch instead
        // of another extension.
        authRetried = true;
        call = apiService.setCommunicationSetting(setting);
        call.enqueue(this);
    }

    @Override
    public void onFailure(Call<EmptyApiStatus> call, Throwable t) {
        view.dismissProgress(RequestType.SET_COMMUNICATION_SETTING);
        view.onServerNetworkIssue(RequestType.SET_COMMUNICATION_SETTING, new ApiStatus("Server/Network Issue", "Server/Network Issue"));
    }

    @Override
    public void onResponse(Call<EmptyApiStatus> call, Response<EmptyApiStatus> response) {
        if (response.isSuccessful()) {
            // Progress is dismissed separately in each branch, so the AUTH_FAIL branch leaves it
            // showing while the login is extended and the call resent.
            if ("OK".equalsIgnoreCase(response.body().getStatus())) {
                view.dismissProgress(RequestType.SET_COMMUNICATION_SETTING);
                view.onSetCommunicationSettingSuccess(new ApiStatus(response.body().getMessage(), response.body().getStatus()));
            } else if (!authRetried && "AUTH_FAIL".equalsIgnoreCase(response.body().getStatus())) {
                // Session expired: extend the login, the request is sent again on success
                LoginExtender extender = new ExtendLoginClient(this);
                JsonConverter parser = new JsonConverter();
                // Credentials for the extension are parsed from the stored user info JSON into a
                // UserAccount.
                UserAccount parsedAccount = parser.fromJson(GlobalState.instance.getValidUserInfo(), UserAccount.class);
                String auth_key = parsedAccount.getAuth_key();
                String contactId = parsedAccount.getContact_id();
                extender.extendLogin(new LoginRequest(auth_key, contactId));
            } else if ("FAIL".equalsIgnoreCase(response.body().getStatus())) {
                view.dismissProgress(RequestType.SET_COMMUNICATION_SETTING);
                view.onInvalidResponse(RequestType.SET_COMMUNICATION_SETTING, new ApiStatus(response.body().getMessage(), response.body().getStatus()));
            } else {
                // Unknown statuses, and AUTH_FAIL after the one resend, end here.
                view.dismissProgress(RequestType.SET_COMMUNICATION_SETTING);
                view.onServerNetworkIssue(RequestType.SET_COMMUNICATION_SETTING, new ApiStatus("Server/Network Issue", "Server/Network Issue"));
            }

        } else {
            // Non-2xx replies are reported as a server or network issue without reading the body.
            view.dismissProgress(RequestType.SET_COMMUNICATION_SETTING);
            view.onServerNetworkIssue(RequestType.SET_COMMUNICATION_SETTING, new ApiStatus("Server/Network Issue", "Server/Network Issue"));
        }
    }

    @Override
    public void request(SettingsRequest setting) {
        this.setting = setting;
        // Each fresh request gets one login-extension resend.
        authRetried = false;
        view.showProgress(RequestType.SET_COMMUNICATION_SETTING);
        // A new client, Retrofit instance and service are built per request and kept for a
        // possible resend.
        OkHttpClientFactory clientFactory = new OkHttpClientFactory();
        OkHttpClient build = clientFactory.build();
        ServiceFactory factory = new ServiceFactory();
        Retrofit retrofit = factory.build(build);
        apiService = retrofit.create(ApiService.class);
        call = apiService.setCommunicationSetting(setting);
        call.enqueue(this);
    }
}
