/*
 * Registers a device token with the server and reports only a confirmed registration to a
 * FirebaseSuccessListener. registerToken() keeps the request, builds a client and enqueues the
 * call with this object as its Callback. onResponse acts only on a successful HTTP reply: an OK
 * status with non-empty data reaches the listener, and a first AUTH_FAIL extends the login and
 * resends the stored token request. Network failures, failed login extensions, FAIL replies and OK
 * replies with empty data produce no callback.
 */
package app.firebase;

import app.session.ExtendLoginClient;
import app.session.LoginExtender;
import app.payload.ApiResponse;
import app.payload.DeviceInfoRequest;
import app.web.FirebaseSuccessListener;
import json.JsonConverter;
import app.callback.ExtendLoginCallback;
import app.login.LoginRequest;
import app.network.ServiceFactory;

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

public class TokenRegistrarImpl implements TokenRegistrar, Callback<ApiResponse>, ExtendLoginCallback {

    ApiService apiService;
    Call<ApiResponse> call;
    private FirebaseSuccessListener listener;
    private DeviceInfoRequest token;
    /**
     * Set once the request has been resent after a login extension, so it is resent only once.
     */
    private boolean authRetried;

    public TokenRegistrarImpl(FirebaseSuccessListener listener) {
        this.listener = listener;
    }

    @Override
    public void onFailure(Call<ApiResponse> call, Throwable t) {

    }

    @Override
    public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
        if (response.isSuccessful()) {
            // Status is compared ignoring case; an OK reply counts as success only when its data
            // is not empty.
            if ("OK".equalsIgnoreCase(response.body().getStatus()) && !response.body().getData().isEmpty()) {
                listener.onFirebaseSuccess(new ApiStatus(response.body().getMessage(), response.body().getStatus()));

            } else if (!authRetried && "AUTH_FAIL".equalsIgnoreCase(response.body().getStatus())) {
                LoginExtender extendLoginClient = new ExtendLoginClient(this);
                UserAccount userInfo = new JsonConverter().fromJson(GlobalState.instance.getValidUserInfo(), UserAccount.class);
                extendLoginClient.extendLogin(new LoginRequest(userInfo.getAuth_key(), userInfo.getContact_id()));
            } else if ("OK".equalsIgnoreCase(response.body().getStatus()) && response.body().getData().isEmpty()) {

            } else if ("FAIL".equalsIgnoreCase(response.body().getStatus())) {
            }
        }
    }

    @Override
    public void registerToken(DeviceInfoRequest token) {
        this.token = token;
        // Reset so that each registration may retry once after AUTH_FAIL.
        authRetried = false;
        OkHttpClientFactory factory = new OkHttpClientFactory();
        OkHttpClient client = factory.build();
        ServiceFactory serviceFactory = new ServiceFactory();
        apiService = serviceFactory.build(client).create(ApiService.class);
        call = apiService.registerFirebase(this.token);
        call.enqueue(this);
    }

    @Override
    public void onExtendLoginFailure() {

    }

    @Override
    public void onExtendLoginSuccess() {
        authRetried = true;
        // Reuses the ApiService from registerToken(), which must have run first.
        call = apiService.registerFirebase(token);
        call.enqueue(this);
    }
}
