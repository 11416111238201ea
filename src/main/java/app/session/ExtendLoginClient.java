/*
 * Sends a login-extension request and reports the outcome to an ExtendLoginCallback. Only a 2xx
 * response whose status is AUTH_FAIL counts as a failure; every other outcome is reported as a
 * success.
 */
package app.session;

import com.zaldalor.wiring.ApiService;
import com.zaldalor.wiring.OkHttpClientFactory;

import app.callback.ExtendLoginCallback;
import session.ExtendLoginResponse;
import app.login.LoginRequest;
import app.network.ServiceFactory;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ExtendLoginClient implements LoginExtender,Callback<ExtendLoginResponse> {
    Call<ExtendLoginResponse> call;
    private ExtendLoginCallback listener;
    public ExtendLoginClient(ExtendLoginCallback listener) {
        this.listener = listener;
    }

    @Override
    public void extendLogin(LoginRequest loginRequest) {
        OkHttpClient httpClient = new OkHttpClientFactory().build();
        ApiService apiService = (new ServiceFactory()).build(httpClient).create(ApiService.class);
        call = apiService.extendLogin(loginRequest);
        call.enqueue(this);
    }

    @Override
    public void onResponse(Call<ExtendLoginResponse> call, Response<ExtendLoginResponse> response) {
        if (response.isSuccessful()) {
            if ("AUTH_FAIL".equalsIgnoreCase(response.body().getStatus())) {
                listener.onExtendLoginFailure();
            } else {
                listener.onExtendLoginSuccess();
            }
        } else {
            // A non-2xx response and, in onFailure, a transport error are also passed on as
            // success, so a caller such as MerchantSettingsClient still sends its retry.
            listener.onExtendLoginSuccess();
        }

    }

    @Override
    public void onFailure(Call<ExtendLoginResponse> call, Throwable t) {
        listener.onExtendLoginSuccess();
    }
}
