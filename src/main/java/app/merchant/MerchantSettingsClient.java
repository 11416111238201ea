/*
 * Fetches merchant settings for a vendor location and passes them to a MerchantCallback, renewing
 * the login once if the server answers AUTH_FAIL. onGetMerchant builds the API service and, when a
 * user is saved, an authenticated request to keep for a retry, then sends the plain location call.
 * onResponse forwards an OK body, starts a login renewal through ExtendLoginClient, or reports an
 * error. When the renewal succeeds, onExtendLoginSuccess sends the kept request with its key, and
 * the authRetried flag stops a second renewal.
 */
package app.merchant;

import android.util.Log;

import app.callback.ExtendLoginCallback;
import app.callback.MerchantCallback;
import json.JsonConverter;
import app.login.LoginRequest;
import merchant.MerchantResponse;
import app.network.ServiceFactory;
import app.request2.RequestType;
import app.session.ExtendLoginClient;
import app.session.LoginExtender;
import app.util.LanguageHelper;

import com.zaldalor.Interest.Model.BaseRequest;
import com.zaldalor.Register.VendorLocation;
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

public class MerchantSettingsClient implements MerchantListener, Callback<MerchantResponse>, ExtendLoginCallback {

    MerchantCallback listener;
    Call<MerchantResponse> call;
    ApiService apiService;
    BaseRequest request;
    /**
     * Set when the authenticated retry is sent, so a second AUTH_FAIL is reported as an error and
     * does not start another renewal; each onGetMerchant clears it.
     */
    private boolean authRetried;

    public MerchantSettingsClient(MerchantCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onExtendLoginFailure() {
        listener.onAuthFailure();
    }

    @Override
    public void onExtendLoginSuccess() {
        authRetried = true;
        // Uses the apiService and request built in onGetMerchant, so it relies on that call having
        // run first.
        call = apiService.onGetMerchantSettingWithAuthKey(request);
        call.enqueue(this);
    }

    @Override
    public void onFailure(Call<MerchantResponse> call, Throwable t) {

        Log.d("testerfailure", String.valueOf(t.getLocalizedMessage()));
        // A transport failure is reported through onInvalidResponse with a fixed "Server/Network
        // Issue" status.
        listener.onInvalidResponse(RequestType.GET_MERCHANT_SETTING,new ApiStatus("Server/Network Issue", "Server/Network Issue"));
    }

    @Override
    public void onGetMerchant(VendorLocation vendorLocation) {
        // With a saved user, an AUTH_FAIL renews the login and re-sends the request with its key.
        UserAccount userInfo = GlobalState.instance.getUserInfo();
        // With no saved user the request is null, and an AUTH_FAIL then goes straight to the error
        // branch and is not retried.
        request = userInfo == null ? null : new BaseRequest(userInfo.getAuth_key(), userInfo.getContact_id(), "269", new LanguageHelper(GlobalState.instance).getlanguage());
        authRetried = false;
        OkHttpClient httpClient = new OkHttpClientFactory().build();
        apiService = (new ServiceFactory()).build(httpClient).create(ApiService.class);
        call = apiService.onGetMerchantSetting(vendorLocation);
        call.enqueue(this);
    }

    @Override
    public void onResponse(Call<MerchantResponse> call, Response<MerchantResponse> response) {
        if (response.isSuccessful()) {
            if ("OK".equalsIgnoreCase(response.body().getStatus())) {
                Log.d("testermerchant", String.valueOf(response.body()));
                listener.onSuccess(response.body());
            } else if (!authRetried && "AUTH_FAIL".equalsIgnoreCase(response.body().getStatus()) && request != null) {
                Log.d("testerstatus", String.valueOf(response.body()));
                LoginExtender extender = new ExtendLoginClient(this);
                // The renewal takes its credentials from the user JSON in GlobalState, not from
                // the request built in onGetMerchant.
                UserAccount userInfo = new JsonConverter().fromJson(GlobalState.instance.getValidUserInfo(), UserAccount.class);
                extender.extendLogin(new LoginRequest(userInfo.getAuth_key(), userInfo.getContact_id()));
            } else {
                Log.d("testerfirst", String.valueOf(response.body()));
                listener.onInvalidResponse(RequestType.GET_MERCHANT_SETTING,new ApiStatus("Server/Network Issue", "Server/Network Issue"));
            }
        }else {
            // A non-2xx HTTP response is reported the same way as a body with a bad status.
            Log.d("testersecond", String.valueOf(response.body()));
            listener.onInvalidResponse(RequestType.GET_MERCHANT_SETTING,new ApiStatus("Server/Network Issue", "Server/Network Issue"));
        }
    }
}
