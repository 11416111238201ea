package app.store.request;

import static app.request2.RequestType.GET_STORE_SERVICES;

import json.JsonConverter;
import app.network.ServiceFactory;
import app.callback.ExtendLoginCallback;
import app.session.ExtendLoginClient;
import app.session.LoginExtender;
import app.login.LoginRequest;
import app.storeservices.StoreServicesListener;

import com.zaldalor.StoreServices.Model.StoreServicesRequest;
import com.zaldalor.StoreServices.Model.StoreServicesResponse;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.pojo.ApiStatus;
import com.zaldalor.pojo.UserAccount;
import com.zaldalor.wiring.ApiService;
import com.zaldalor.wiring.OkHttpClientFactory;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Loads store services. A first AUTH_FAIL extends the login and then resends the saved request
 * through the same ApiService.
 */
public class StoreServicesLoader implements StoreServicesContract, ExtendLoginCallback, Callback<StoreServicesResponse> {

    /**
     * The saved request is kept so the post-login resend sends the same input.
     */
    private StoreServicesRequest storeRequest;
    private Call<StoreServicesResponse> pendingCall;
    private StoreServicesListener view;
    private ApiService apiService;
    /**
     * One login extension per request: cleared in request, set true before the resend.
     */
    private boolean authRetried;

    /**
     * Loads store services through Retrofit and maps each response status to the listener. request
     * saves the input and ApiService, and onExtendLoginSuccess reuses both after an AUTH_FAIL, so
     * request must come first. onScreenPause dismisses progress and cancels whichever call is
     * pending.
     */
    public StoreServicesLoader(StoreServicesListener view) {
        this.view = view;
    }

    @Override
    public void request(StoreServicesRequest requestInput) {
        view.showProgress(GET_STORE_SERVICES);
        this.storeRequest = requestInput;
        // Reset so each fresh request may extend the login once.
        authRetried = false;

        OkHttpClient okHttpClient = new OkHttpClientFactory().build();

        this.apiService = new ServiceFactory()
                .build(okHttpClient)
                .create(ApiService.class);

        // Enqueue is asynchronous; this object receives onResponse or onFailure.
        pendingCall = apiService.getStoreService(storeRequest);
        pendingCall.enqueue(this);
    }

    @Override
    public void onScreenPause() {
        view.dismissProgress(GET_STORE_SERVICES);
        // The null check covers a pause that arrives before any request was enqueued.
        if (pendingCall != null) {
            pendingCall.cancel();
        }
    }

    @Override
    public void onExtendLoginFailure() {
        view.dismissProgress(GET_STORE_SERVICES);
        view.onAuthFailure();
    }

    @Override
    public void onExtendLoginSuccess() {
        // Set before resending so a second AUTH_FAIL goes to the server/network issue branch
        // instead of extending again.
        authRetried = true;
        pendingCall = apiService.getStoreService(storeRequest);
        pendingCall.enqueue(this);
    }

    @Override
    public void onResponse(Call<StoreServicesResponse> call,
                           Response<StoreServicesResponse> response) {

        // Non-2xx HTTP codes are reported as a server/network issue without reading a status.
        if (response.isSuccessful()) {
            if ("OK".equalsIgnoreCase(response.body().getStatus())) {
                view.dismissProgress(GET_STORE_SERVICES);
                view.onSuccessStoreServices(response.body().getData());

            } else if (!authRetried && "AUTH_FAIL".equalsIgnoreCase(response.body().getStatus())) {
                //Try login Extend then request again
                LoginExtender loginExtender = new ExtendLoginClient(this);
                // The stored user info is parsed to get the auth key and contact id for the login
                // extension.
                UserAccount user =
                        (new JsonConverter().fromJson(GlobalState.instance.getValidUserInfo(),
                                UserAccount.class));
                // Progress stays visible; ExtendLoginClient reports back through
                // onExtendLoginSuccess or onExtendLoginFailure.
                loginExtender.extendLogin(new LoginRequest(user.getAuth_key(),
                        user.getContact_id()));

            } else if ("FAIL".equalsIgnoreCase(response.body().getStatus())) {
                view.dismissProgress(GET_STORE_SERVICES);
                // A FAIL with an empty, non-null list calls onFailure; a null or non-empty list
                // goes to onInvalidResponse with the server's message and status.
                if (response.body().getData() != null && response.body().getData().size() == 0) {
                    view.onFailure();
                } else {
                    view.dismissProgress(GET_STORE_SERVICES);
                    view.onInvalidResponse(GET_STORE_SERVICES,
                            new ApiStatus(response.body().getMessage(), response.body().getStatus()));

                }
            } else {
                // Any other status, including a repeated AUTH_FAIL after the retry, lands here.
                view.dismissProgress(GET_STORE_SERVICES);
                view.onServerNetworkIssue(GET_STORE_SERVICES,
                        new ApiStatus("Server/Network Issue",
                                "Server/Network Issue"));

            }
        } else {
            view.dismissProgress(GET_STORE_SERVICES);
            view.onServerNetworkIssue(GET_STORE_SERVICES,
                    new ApiStatus("Server/Network Issue",
                            "Server/Network Issue"));

        }

    }

    /**
     * Called when no HTTP response arrives; reported the same way as a server/network issue.
     */
    @Override
    public void onFailure(Call<StoreServicesResponse> call, Throwable t) {
        view.dismissProgress(GET_STORE_SERVICES);
        view.onServerNetworkIssue(GET_STORE_SERVICES, new ApiStatus("Server/Network Issue",
                "Server/Network Issue"));
    }
}
