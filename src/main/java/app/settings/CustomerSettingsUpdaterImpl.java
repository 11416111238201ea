/*
 * Sends a customer setting update and reports the outcome to a CustomerSettingUpdateView, renewing
 * the login and retrying once when the server answers AUTH_FAIL. request stores the request and
 * service, resets authRetried and enqueues the call, and onResponse branches on the body status.
 * The ExtendLoginCallback methods either re-send the stored request through the stored service or
 * report an auth failure.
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
import app.settingsview.CustomerSettingUpdateView;
import setting.SettingUpdateRequest;
import setting.SettingsInfoDefault;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CustomerSettingsUpdaterImpl implements CustomerSettingsUpdater, ExtendLoginCallback, Callback<SettingsInfoDefault> {
    private CustomerSettingUpdateView view;
    private Call<SettingsInfoDefault> call;
    private ApiService apiService;
    private SettingUpdateRequest request;
    /**
     * This is set once a login renewal has succeeded for the current request, so at most one
     * renewal is attempted per request.
     */
    private boolean authRetried;

    public CustomerSettingsUpdaterImpl(CustomerSettingUpdateView view) {
        this.view = view;
    }

    @Override
    public void request(SettingUpdateRequest request) {
        this.request = request;
        authRetried = false;
        view.showProgress(RequestType.SET_CUSTOMER_SETTING);
        OkHttpClient client = new OkHttpClientFactory().build();
        ServiceFactory factory = new ServiceFactory();
        apiService = factory.build(client).create(ApiService.class);
        call = apiService.setCustomerSetting(request);
        call.enqueue(this);
    }

    @Override
    public void onResponse(Call<SettingsInfoDefault> call, Response<SettingsInfoDefault> response) {


        if (response.isSuccessful()){
            // The success callback gets an ApiStatus built from the server's message and status,
            // not a data object.
            if ("OK".equalsIgnoreCase(response.body().getStatus())){
                view.dismissProgress(RequestType.SET_CUSTOMER_SETTING);
                view.onSetCustomerSettingSuccess(new ApiStatus(response.body().getMessage(), response.body().getStatus()));
            }else if (!authRetried && "AUTH_FAIL".equalsIgnoreCase(response.body().getStatus())){
                LoginExtender extender = new ExtendLoginClient(this);
                UserAccount info = new JsonConverter().fromJson(GlobalState.instance.getValidUserInfo(), UserAccount.class);
                LoginRequest request = new LoginRequest(info.getAuth_key(), info.getContact_id());
                extender.extendLogin(request);
            }else if ("FAIL".equalsIgnoreCase(response.body().getStatus())){
                view.dismissProgress(RequestType.SET_CUSTOMER_SETTING);
                view.onInvalidResponse(RequestType.SET_CUSTOMER_SETTING, new ApiStatus(response.body().getMessage(), response.body().getStatus()));
            }else {
                view.dismissProgress(RequestType.SET_CUSTOMER_SETTING);
                view.onServerNetworkIssue(RequestType.SET_CUSTOMER_SETTING,new ApiStatus("Server/Network Issue", "Server/Network Issue"));
            }
        }else {
            view.dismissProgress(RequestType.SET_CUSTOMER_SETTING);
            view.onServerNetworkIssue(RequestType.SET_CUSTOMER_SETTING,new ApiStatus("Server/Network Issue", "Server/Network Issue"));
        }

    }

    @Override
    public void onFailure(Call<SettingsInfoDefault> call, Throwable t) {

        view.dismissProgress(RequestType.SET_CUSTOMER_SETTING);
        view.onServerNetworkIssue(RequestType.SET_CUSTOMER_SETTING,new ApiStatus("Server/Network Issue", "Server/Network Issue"));
    }

    @Override
    public void onExtendLoginSuccess() {
        // For example, if the first reply is AUTH_FAIL and the renewal succeeds, authRetried
        // becomes true and a new Call for the same request is enqueued. If that reply is AUTH_FAIL
        // again, the else branch reports a server issue. A new Call is needed since a Retrofit
        // Call runs only once.
        authRetried = true;

        call = apiService.setCustomerSetting(request);
        call.enqueue(this);

    }

    @Override
    public void onExtendLoginFailure() {

        view.dismissProgress(RequestType.SET_CUSTOMER_SETTING);
        view.onAuthFailure();
    }
}
