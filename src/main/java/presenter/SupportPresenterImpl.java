/*
 * Runs one support lookup from the screen to the server and back. request shows progress, builds a
 * Retrofit service and enqueues the call with this object as its callback, and onResponse and
 * onFailure report to the SupportView. The first call and the single resend after a login
 * extension share the stored request, the service and authRetried. request must therefore run
 * before onExtendLoginSuccess can resend.
 */
package presenter;

import android.content.Context;

import com.zaldalor.Register.VendorLocation;
import com.zaldalor.Support.SupportFragment.Model.SupportResponse;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.pojo.ApiStatus;
import com.zaldalor.pojo.UserAccount;
import com.zaldalor.wiring.ApiService;
import com.zaldalor.wiring.OkHttpClientFactory;

import app.callback.ExtendLoginCallback;
import app.login.LoginRequest;
import app.network.ServiceFactory;
import app.request2.RequestType;
import app.session.ExtendLoginClient;
import app.session.LoginExtender;
import app.support.SupportView;

import json.JsonConverter;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Loads the support info for SUPPORT. Every path ends with dismissProgress except AUTH_FAIL, which
 * extends the login and then repeats the stored request.
 */
public class SupportPresenterImpl implements SupportPresenter, Callback<SupportResponse>, ExtendLoginCallback {
    private SupportView view;
    private VendorLocation request;
    private ApiService apiService;
    private Call<SupportResponse> call;
    /**
     * Cleared by each new request and set before the resend, so a second AUTH_FAIL goes to
     * onInvalidResponse instead of looping.
     */
    private boolean authRetried;

    /**
     * The context is the calling screen; nothing here needs it beyond the view.
     */
    public SupportPresenterImpl(Context context, SupportView view) {
        this.view = view;
    }

    @Override
    public void request(VendorLocation request) {
        // Kept so onExtendLoginSuccess can resend the same request.
        this.request = request;
        authRetried = false;
        view.showProgress(RequestType.SUPPORT);
        OkHttpClient client = new OkHttpClientFactory().build();
        // Every request builds a new client and service; apiService is kept because the retry
        // reuses it.
        apiService = new ServiceFactory().build(client).create(ApiService.class);
        call = apiService.getSupport(request);
        call.enqueue(this);
    }

    @Override
    public void onResponse(Call<SupportResponse> call, Response<SupportResponse> response) {
        // A missing status counts as a server issue, which also keeps the equalsIgnoreCase calls
        // below from failing on null.
        if (response.isSuccessful() && response.body() != null && response.body().getStatus() != null) {
            SupportResponse body = response.body();
            if (body.getStatus().equalsIgnoreCase("OK")) {
                view.dismissProgress(RequestType.SUPPORT);
                view.onSupportResponseSuccess(body.getData());
            } else if (!authRetried && body.getStatus().equalsIgnoreCase("AUTH_FAIL")) {
                // Progress stays visible until the retry answers or the extension fails.
                LoginExtender extender = new ExtendLoginClient(this);
                // The stored user info is parsed back into a UserAccount to get the auth key and
                // contact id that the extension needs.
                UserAccount userAccount = new JsonConverter().fromJson(GlobalState.instance.getValidUserInfo(), UserAccount.class);
                extender.extendLogin(new LoginRequest(userAccount.getAuth_key(), userAccount.getContact_id()));
            } else {
                // Any other status reaches onInvalidResponse with the server's message. This
                // includes FAIL and an AUTH_FAIL after the retry.
                view.dismissProgress(RequestType.SUPPORT);
                view.onInvalidResponse(RequestType.SUPPORT, new ApiStatus(body.getMessage(), body.getStatus()));
            }
        } else {
            view.dismissProgress(RequestType.SUPPORT);
            view.onServerNetworkIssue(RequestType.SUPPORT, new ApiStatus("Server/Network Issue", "Server/Network Issue"));
        }
    }

    @Override
    public void onFailure(Call<SupportResponse> call, Throwable t) {
        // Transport errors and exceptions raised while making the request or reading the reply end
        // up here.
        view.dismissProgress(RequestType.SUPPORT);
        view.onServerNetworkIssue(RequestType.SUPPORT, new ApiStatus("Server/Network Issue", "Server/Network Issue"));
    }

    @Override
    public void onExtendLoginSuccess() {
        authRetried = true;
        // A Retrofit Call can be enqueued only once, so a new one is built.
        call = apiService.getSupport(request);
        call.enqueue(this);
    }

    @Override
    public void onExtendLoginFailure() {
        // The failed extension ends the progress that AUTH_FAIL left shown.
        view.dismissProgress(RequestType.SUPPORT);
        view.onAuthFailure();
    }
}
