package app.store.request;

import static app.request2.RequestType.GET_STORE_WITH_AVAILABLE_SERVICES;

import storeview.CityCallback;
import json.JsonConverter;
import app.login.LoginRequest;
import app.network.ServiceFactory;
import app.callback.ExtendLoginCallback;
import app.session.ExtendLoginClient;
import app.session.LoginExtender;

import com.zaldalor.SearchedStore.Model.RewardStoreResponse;
import com.zaldalor.StoreServices.Model.StoreServicesRequest;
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
 * Loads stores offering the requested services. A first AUTH_FAIL extends the login and then sends
 * the saved request again.
 */
public class AvailableStoreLoader implements ExtendLoginCallback, Callback<RewardStoreResponse>, AvailableStoreContract {

    /**
     * Receives progress, result and error callbacks; each finished path dismisses the progress it
     * started.
     */
    private CityCallback view;
    private StoreServicesRequest storeRequest;
    private Call<RewardStoreResponse> pendingCall;
    private ApiService apiService;
    /**
     * Allows one login extension per request: cleared in request, set before the resend.
     */
    private boolean authRetried;

    /**
     * Sends a store-services request through Retrofit and routes each response status to the view.
     * The saved request and ApiService from request are reused when a successful login extension
     * calls back, so request must run before onExtendLoginSuccess.
     */
    public AvailableStoreLoader(CityCallback view) {
        this.view = view;
    }


    @Override
    public void request(StoreServicesRequest statesRequest) {
        storeRequest = statesRequest;
        // Reset here so every new request gets its own single retry.
        authRetried = false;
        view.showProgress(GET_STORE_WITH_AVAILABLE_SERVICES);

        // A fresh client and service are built per request; the service is kept so the retry uses
        // it.
        OkHttpClient httpClient = new OkHttpClientFactory().build();

        apiService = new ServiceFactory()
                .build(httpClient)
                .create(ApiService.class);

        // Enqueue is asynchronous; the outcome arrives in onResponse or onFailure on this object.
        pendingCall = apiService.getAvailaleStoreService(storeRequest);
        pendingCall.enqueue(this);
    }

    @Override
    public void onExtendLoginFailure() {
        view.dismissProgress(GET_STORE_WITH_AVAILABLE_SERVICES);
        view.onAuthFailure();
    }

    /**
     * Resends the saved request. Marking the retry first means a second AUTH_FAIL skips the login
     * branch and falls through to the server/network issue branch.
     */
    @Override
    public void onExtendLoginSuccess() {
        authRetried = true;
        pendingCall = apiService.getAvailaleStoreService(storeRequest);
        pendingCall.enqueue(this);
    }

    @Override
    public void onResponse(Call<RewardStoreResponse> call,
                           Response<RewardStoreResponse> response) {

        // Non-2xx HTTP codes skip status checks and are reported as a server/network issue.
        if (response.isSuccessful()) {
            // Status strings are compared case-insensitively, so "ok" and "OK" both count as
            // success.
            if ("OK".equalsIgnoreCase(response.body().getStatus())) {
                view.dismissProgress(GET_STORE_WITH_AVAILABLE_SERVICES);
                view.onSuccess(response.body().getData());

            } else if (!authRetried && "AUTH_FAIL".equalsIgnoreCase(response.body().getStatus())) {
                //Try login Extend then request again
                LoginExtender loginExtender = new ExtendLoginClient(this);
                // The stored user info is parsed into a UserAccount to supply the auth key and
                // contact id for the extension.
                UserAccount user =
                        (new JsonConverter().fromJson(GlobalState.instance.getValidUserInfo(),
                                UserAccount.class));
                // Progress stays shown here; the flow continues in onExtendLoginSuccess or
                // onExtendLoginFailure.
                loginExtender.extendLogin(new LoginRequest(user.getAuth_key(),
                        user.getContact_id()));

            } else if ("FAIL".equalsIgnoreCase(response.body().getStatus())) {
                view.dismissProgress(GET_STORE_WITH_AVAILABLE_SERVICES);
                // A FAIL status means no matching store and passes the server's message and status
                // to the view.
                view.onNoRewardStore(new ApiStatus(response.body().getMessage(),
                        response.body().getStatus()));

            } else {
                view.dismissProgress(GET_STORE_WITH_AVAILABLE_SERVICES);
                view.onServerNetworkIssue(GET_STORE_WITH_AVAILABLE_SERVICES,
                        new ApiStatus("Server/Network Issue",
                                "Server/Network Issue"));

            }
        } else {
            view.dismissProgress(GET_STORE_WITH_AVAILABLE_SERVICES);
            view.onServerNetworkIssue(GET_STORE_WITH_AVAILABLE_SERVICES,
                    new ApiStatus("Server/Network Issue",
                    "Server/Network Issue"));

        }

    }

    /**
     * Transport-level failures, with no HTTP response, get the same server/network issue report.
     */
    @Override
    public void onFailure(Call<RewardStoreResponse> call, Throwable t) {
        view.dismissProgress(GET_STORE_WITH_AVAILABLE_SERVICES);
        view.onServerNetworkIssue(GET_STORE_WITH_AVAILABLE_SERVICES,
                new ApiStatus("Server/Network Issue", "Server/Network Issue"));

    }


}
