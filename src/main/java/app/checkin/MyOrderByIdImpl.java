/*
 * Fetches one order's details through Retrofit and reports the outcome to a SuccessCallback view.
 * request() keeps the request, shows progress and enqueues the call with this object as its
 * Callback. In onResponse, an OK status hands the whole body to onSuccess, while FAIL and unknown
 * statuses go to onInvalidResponse with the body's message. A first AUTH_FAIL extends the login
 * and resends the stored request on the ApiService built in request(), and progress stays shown
 * during that round trip.
 */
package app.checkin;

import app.checkin2.SuccessCallback;
import app.session.ExtendLoginClient;
import app.session.LoginExtender;
import json.JsonConverter;
import app.callback.ExtendLoginCallback;
import app.login.LoginRequest;
import app.network.ServiceFactory;
import app.invoice.InvoiceDetailRequest;
import app.invoice.InvoiceLookupResponse;
import app.request2.RequestType;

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

public class MyOrderByIdImpl implements MyOrderById, Callback<InvoiceLookupResponse>, ExtendLoginCallback {
    private ApiService apiService;
    private SuccessCallback view;
    private Call<InvoiceLookupResponse> call;
    private InvoiceDetailRequest request;
    /**
     * False until the request is resent after a login extension; while it is true, a further
     * AUTH_FAIL is treated as an invalid response.
     */
    private boolean authRetried;

    public MyOrderByIdImpl(SuccessCallback view) {
        this.view = view;
    }

    @Override
    public void onFailure(Call<InvoiceLookupResponse> call, Throwable t) {
        view.dismissProgress(RequestType.MY_ORDER_BY_ID);
        view.onServerNetworkIssue(RequestType.MY_ORDER_BY_ID, new ApiStatus("Server/Network Issue", "Server/Network Issue"));
    }

    @Override
    public void onResponse(Call<InvoiceLookupResponse> call, Response<InvoiceLookupResponse> response) {
        // Both checks must pass before the body is read; a failed HTTP status or an empty body is
        // reported as a network issue.
        if (response.isSuccessful() && response.body() != null) {
            if ("OK".equalsIgnoreCase(response.body().getStatus())) {
                view.dismissProgress(RequestType.MY_ORDER_BY_ID);
                view.onSuccess(response.body());
            } else if ("FAIL".equalsIgnoreCase(response.body().getStatus())) {
                view.dismissProgress(RequestType.MY_ORDER_BY_ID);
                view.onInvalidResponse(RequestType.MY_ORDER_BY_ID, new ApiStatus(response.body().getMessage(), response.body().getStatus()));
            } else if (!authRetried && "AUTH_FAIL".equalsIgnoreCase(response.body().getStatus())) {

                LoginExtender extendLoginClient = new ExtendLoginClient(this);
                // Credentials for the extension come from the user JSON stored in GlobalState.
                UserAccount userInfo = new JsonConverter().fromJson(GlobalState.instance.getValidUserInfo(), UserAccount.class);
                extendLoginClient.extendLogin(new LoginRequest(userInfo.getAuth_key(), userInfo.getContact_id()));
            } else {
                view.dismissProgress(RequestType.MY_ORDER_BY_ID);
                view.onInvalidResponse(RequestType.MY_ORDER_BY_ID, new ApiStatus(response.body().getMessage(), response.body().getStatus()));
            }
        } else {
            // an unsuccessful or empty response carries no body to read from
            view.dismissProgress(RequestType.MY_ORDER_BY_ID);
            view.onServerNetworkIssue(RequestType.MY_ORDER_BY_ID, new ApiStatus("Server/Network Issue", "Server/Network Issue"));
        }
    }

    @Override
    public void request(InvoiceDetailRequest request) {
        this.request = request;
        // Reset so that a new request can again be retried once.
        authRetried = false;
        view.showProgress(RequestType.MY_ORDER_BY_ID);
        OkHttpClientFactory factory = new OkHttpClientFactory();
        OkHttpClient client = factory.build();
        ServiceFactory serviceFactory = new ServiceFactory();
        apiService = serviceFactory.build(client).create(ApiService.class);
        call = apiService.myOrderById(request);
        call.enqueue(this);
    }

    @Override
    public void onExtendLoginFailure() {
        view.dismissProgress(RequestType.MY_ORDER_BY_ID);
        view.onAuthFailure();
    }

    @Override
    public void onExtendLoginSuccess() {
        // Set before resending so the retry cannot loop.
        authRetried = true;
        call = apiService.myOrderById(request);
        call.enqueue(this);
    }
}
