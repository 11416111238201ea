/*
 * Fetches the customer's settings for a ContactAuthRequest and reports them to a
 * CustomerSettingsView, renewing the login and retrying once on AUTH_FAIL. request stores the
 * request and service and enqueues the call, and onResponse branches on the body status. On a
 * first AUTH_FAIL, control passes to ExtendLoginClient, whose callback re-sends the stored request
 * or reports an auth failure.
 */
package app.settings;

import com.zaldalor.custom.GlobalState;
import com.zaldalor.pojo.ApiStatus;
import com.zaldalor.pojo.UserInfo;
import com.zaldalor.pojo.UserAccount;
import com.zaldalor.wiring.ApiService;
import com.zaldalor.wiring.OkHttpClientFactory;

import app.login.LoginRequest;
import json.JsonConverter;
import app.callback.ExtendLoginCallback;
import app.network.ServiceFactory;
import app.request2.RequestType;
import app.session.ExtendLoginClient;
import app.session.LoginExtender;
import app.settingsview.CustomerSettingsView;
import setting.ContactAuthRequest;
import setting.SettingsResponse;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CustomerSettingsFetcherImpl implements CustomerSettingsFetcher, Callback<SettingsResponse>, ExtendLoginCallback {
    CustomerSettingsView view;
    Call<SettingsResponse> call;
    ApiService apiService;
    ContactAuthRequest request;
    private boolean authRetried;

    public CustomerSettingsFetcherImpl(CustomerSettingsView view) {
        this.view = view;
    }


    @Override
    public void onResponse(Call<SettingsResponse> call, Response<SettingsResponse> response) {

        if (response.isSuccessful()){
            // Progress is dismissed for every 2xx reply before the status is checked. It is
            // already gone while a login renewal runs, and it is dismissed again when the retried
            // reply arrives.
            view.dismissProgress(RequestType.GET_CUSTOMER_SETTINGS);
            if ("OK".equalsIgnoreCase(response.body().getStatus())){
               view.onGetCustomerSettingsSuccess(response.body().getData());
            }else if (!authRetried && "AUTH_FAIL".equalsIgnoreCase(response.body().getStatus())){
                LoginExtender extender = new ExtendLoginClient(this);
                UserAccount info = new JsonConverter().fromJson(GlobalState.instance.getValidUserInfo(), UserAccount.class);
                LoginRequest request = new LoginRequest(info.getAuth_key(), info.getContact_id());
                extender.extendLogin(request);
            }else if ("FAIL".equalsIgnoreCase(response.body().getStatus())){
                view.onInvalidResponse(RequestType.GET_CUSTOMER_SETTINGS, new ApiStatus(response.body().getMessage(), response.body().getStatus()));
            }else
                view.onInvalidResponse(RequestType.GET_CUSTOMER_SETTINGS, new ApiStatus("Server/Network Issue", "Server/Network Issue"));


        }else {
            view.dismissProgress(RequestType.GET_CUSTOMER_SETTINGS);
            view.onServerNetworkIssue(RequestType.GET_CUSTOMER_SETTINGS,new ApiStatus("Server/Network Issue", "Server/Network Issue"));
        }

    }

    @Override
    public void onFailure(Call<SettingsResponse> call, Throwable t) {

        view.dismissProgress(RequestType.GET_CUSTOMER_SETTINGS);
        view.onServerNetworkIssue(RequestType.GET_CUSTOMER_SETTINGS,new ApiStatus("Server/Network Issue", "Server/Network Issue"));

    }

    @Override
    public void request(ContactAuthRequest request) {

        view.showProgress(RequestType.GET_CUSTOMER_SETTINGS);
        this.request = request;
        authRetried = false;
        OkHttpClient client = new OkHttpClientFactory().build();
        ServiceFactory factory = new ServiceFactory();
        apiService = factory.build(client).create(ApiService.class);
        call = apiService.getCustomerSettings(request);
        call.enqueue(this);

    }


    @Override
    public void onExtendLoginSuccess() {
        // This marks the single retry as used before re-sending. A fresh Call is built because a
        // Retrofit Call runs only once.
        authRetried = true;
        call = apiService.getCustomerSettings(request);
        call.enqueue(this);
    }

    @Override
    public void onExtendLoginFailure() {

        // dismissProgress is called here too, although onResponse already called it for the
        // AUTH_FAIL reply, and then the auth failure is reported.
        view.dismissProgress(RequestType.GET_CUSTOMER_SETTINGS);
        view.onAuthFailure();

    }
}
