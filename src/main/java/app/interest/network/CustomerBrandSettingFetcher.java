/*
 * Fetches customer brand settings through a Retrofit service and reports the outcome to a
 * CustomerBrandSettingView. request stores the body, clears the retry flag, shows progress, builds
 * a fresh client and service and enqueues the call with this object as its callback. onResponse
 * picks a view callback from the reply's status text. On the first attempt, an AUTH_FAIL reply
 * starts a login extension, and onExtendLoginSuccess resends the stored body once through the same
 * service. The stored request, the service and the current call are shared state, so request must
 * run before a retry, and onScreenPause cancels whichever call is current.
 */
package app.interest.network;

import app.request2.RequestType;
import app.session.ExtendLoginClient;
import app.session.LoginExtender;
import app.network.ServiceFactory;
import com.zaldalor.Interest.Model.BrandRequest;
import com.zaldalor.Interest.Model.InterestsResponse;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.pojo.ApiStatus;
import com.zaldalor.pojo.Interest;
import com.zaldalor.pojo.ModuleSetting;
import com.zaldalor.pojo.UserAccount;
import com.zaldalor.wiring.ApiService;
import com.zaldalor.wiring.OkHttpClientFactory;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import settings.CustomerBrandSettingView;

import app.login.LoginRequest;
import json.JsonConverter;
import app.callback.ExtendLoginCallback;

public class CustomerBrandSettingFetcher implements BrandSettingRequester, Callback<InterestsResponse>, ExtendLoginCallback {

    /**
     * Built anew on every request and reused for the post-login resend; null until request has
     * run.
     */
    ApiService apiService;
    /**
     * Latest enqueued call, replaced on resend, and the one onScreenPause cancels.
     */
    Call<InterestsResponse> call;
    private CustomerBrandSettingView view;
    /**
     * Kept so the resend after a login extension sends the same body again.
     */
    private BrandRequest request;
    /**
     * Set once the request has been resent after a login extension, so it is resent only once.
     */
    private boolean authRetried;

    public CustomerBrandSettingFetcher(CustomerBrandSettingView view) {
        this.view = view;
    }

    @Override
    public void onExtendLoginFailure() {
        view.dismissProgress(RequestType.CUSTOMER_BRAND_SETTING);
        view.onAuthFailure();
    }

    @Override
    public void onExtendLoginSuccess() {
        // The flag is set before the resend, so a second AUTH_FAIL fails the AUTH_FAIL branch test
        // and reaches the server/network-issue branch instead of extending the login again.
        authRetried = true;
        call = apiService.customerBrandSetting(request);
        call.enqueue(this);
    }

    @Override
    public void onFailure(Call<InterestsResponse> call, Throwable t) {
        view.dismissProgress(RequestType.CUSTOMER_BRAND_SETTING);
        view.onServerNetworkIssue(RequestType.CUSTOMER_BRAND_SETTING, new ApiStatus("Server/Network Issue", "Server/Network Issue"));
    }

    @Override
    public void onResponse(Call<InterestsResponse> call, Response<InterestsResponse> response) {
        if (response.isSuccessful()) {
            // Progress is dismissed for every 2xx reply before the status is checked, so it is
            // already gone when the AUTH_FAIL branch starts the login extension and resend.
            view.dismissProgress(RequestType.CUSTOMER_BRAND_SETTING);
            // Status comparisons ignore case, so "ok" matches here just as "OK" does.
            if ("OK".equalsIgnoreCase(response.body().getStatus())) {


                List<ModuleSetting> communicationSettings = response.body().getData().getCommunication_settings();
                List<ModuleSetting> communication_settings = response.body().getData().getCommunication_settings();
                final List<Interest> interests = response.body().getData().getInterests();
                // Builds a second list holding a new Interest per original, made from its enable
                // flag, id and name, in the same order; for example, three interests give three
                // new objects, and the view receives both lists.
                List<Interest> tobeUnchecked = new ArrayList<>();

                for (Interest i : response.body().getData().getInterests()) {
                    Interest unchecked = new Interest(i.isEnable(), i.getInterest_id(), i.getName());
                    tobeUnchecked.add(unchecked);
                }

                // The reply's message and status travel to the view inside an ApiStatus.
                view.onCustomerBrandSettingSuccess(communicationSettings, communication_settings, interests, tobeUnchecked, new ApiStatus(response.body().getMessage(), response.body().getStatus()));
            } else if ("FAIL".equalsIgnoreCase(response.body().getStatus())) {
                view.onInvalidResponse(RequestType.CUSTOMER_BRAND_SETTING, new ApiStatus(response.body().getMessage(), response.body().getStatus()));
            } else if (!authRetried && "AUTH_FAIL".equalsIgnoreCase(response.body().getStatus())) {
                // Session expired: extend the login, the request is sent again on success
                LoginExtender extender = new ExtendLoginClient(this);
                JsonConverter parser = new JsonConverter();
                // The auth key and contact id for the extension come from the stored user info
                // JSON, parsed into a UserAccount.
                UserAccount parsedAccount = parser.fromJson(GlobalState.instance.getValidUserInfo(), UserAccount.class);
                String auth_key = parsedAccount.getAuth_key();
                String contactId = parsedAccount.getContact_id();
                extender.extendLogin(new LoginRequest(auth_key, contactId));
            } else {
                // Any other status, including AUTH_FAIL after the one resend, is reported as a
                // server or network issue.
                view.onServerNetworkIssue(RequestType.CUSTOMER_BRAND_SETTING, new ApiStatus("Server/Network Issue", "Server/Network Issue"));
            }
        } else {
            // isSuccessful is false for HTTP codes outside 200–299, so this branch handles them
            // without reading the body.
            view.dismissProgress(RequestType.CUSTOMER_BRAND_SETTING);
            view.onServerNetworkIssue(RequestType.CUSTOMER_BRAND_SETTING, new ApiStatus("Server/Network Issue", "Server/Network Issue"));
        }
    }

    @Override
    public void onScreenPause() {
        view.dismissProgress(RequestType.CUSTOMER_BRAND_SETTING);
        // call is still null if request has never run.
        if (call != null) {
            call.cancel();
        }
    }

    @Override
    public void request(BrandRequest customer) {
        this.request = customer;
        // Cleared so that each new request is allowed one login-extension resend.
        authRetried = false;
        view.showProgress(RequestType.CUSTOMER_BRAND_SETTING);
        // A new OkHttp client, Retrofit instance and service are created on every request.
        OkHttpClientFactory clientFactory = new OkHttpClientFactory();
        OkHttpClient build = clientFactory.build();
        ServiceFactory factory = new ServiceFactory();
        Retrofit retrofit = factory.build(build);
        apiService = retrofit.create(ApiService.class);

        call = apiService.customerBrandSetting(customer);
        call.enqueue(this);
    }
}
