/*
 * Fetches promotion details for a schedule-notification screen through Retrofit and reports each
 * outcome to the view, serving as its own callback for both the promotion call and the login
 * extension. request() saves the request, shows progress and enqueues the call, and then
 * onResponse() or onFailure() dismisses progress and passes on the details, an invalid status or a
 * network issue. An AUTH_FAIL status starts one login extension, after which
 * onExtendLoginSuccess() resends the saved request.
 */
package promotion;

import com.zaldalor.ScheduleNotification.View.ScheduleNotificationView;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.pojo.ApiStatus;
import com.zaldalor.pojo.UserInfo;
import com.zaldalor.pojo.UserAccount;
import com.zaldalor.wiring.ApiService;
import com.zaldalor.wiring.OkHttpClientFactory;

import app.network.ServiceFactory;
import app.promotion.model.PromotionDetailsResponse;
import app.promotion.model.PromotionNotificationRequest;
import app.request2.RequestType;
import app.session.ExtendLoginClient;
import app.session.LoginExtender;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.login.LoginRequest;

import com.google.gson.Gson;

import app.callback.ExtendLoginCallback;

public class PromotionPresenter implements PromotionRequester, ExtendLoginCallback, Callback<PromotionDetailsResponse> {

    private ScheduleNotificationView view;
    private Call<PromotionDetailsResponse> call;
    /**
     * Kept so onExtendLoginSuccess() can resend the same request after the login is extended.
     */
    private PromotionNotificationRequest request;
    /**
     * Built in request() and reused by the retry, so request() must run before any login callback
     * arrives.
     */
    private ApiService apiService;
    /**
     * Limits login extension to once per request(), which resets it to false.
     */
    private boolean authRetried;

    public PromotionPresenter(ScheduleNotificationView view) {
        this.view = view;
    }

    @Override
    public void onExtendLoginFailure() {
        RequestType requestType = RequestType.GET_SCHEDULE_NOTIFICATION;
        view.dismissProgress(requestType);

        view.onAuthFailure();
    }

    @Override
    public void onExtendLoginSuccess() {
        // Set before resending so that a second AUTH_FAIL goes to onInvalidResponse instead of
        // extending the login again.
        authRetried = true;
        call = apiService.getPromotion(request);
        call.enqueue(this);
    }

    @Override
    public void onFailure(Call<PromotionDetailsResponse> call, Throwable t) {
        RequestType requestType = RequestType.GET_SCHEDULE_NOTIFICATION;
        view.dismissProgress(requestType);
        // The same fixed text serves as both message and status for every transport failure.
        ApiStatus apiStatus = new ApiStatus("Server/Network Issue", "Server/Network Issue");
        view.onServerNetworkIssue(requestType, apiStatus);
    }

    @Override
    public void onResponse(Call<PromotionDetailsResponse> call, Response<PromotionDetailsResponse> response) {
        RequestType requestType = RequestType.GET_SCHEDULE_NOTIFICATION;
        view.dismissProgress(requestType);

        if(response.isSuccessful()) {
            // The literal is compared ignoring case, so "ok" also counts, and a null status falls
            // through without throwing.
            if ("OK".equalsIgnoreCase(response.body().getStatus())) {
                view.getScheduleResponse(response.body().getPromotionDetails());

            } else if (!authRetried && "AUTH_FAIL".equalsIgnoreCase(response.body().getStatus())) {
                LoginExtender loginExtender = new ExtendLoginClient(this);

                // The stored user info is a JSON string, parsed into UserAccount to get the auth
                // key and contact id for the extension request.
                UserAccount userInfo = (new Gson()).fromJson(GlobalState.instance.getValidUserInfo(), UserAccount.class);
                LoginRequest loginRequest = new LoginRequest(userInfo.getAuth_key(), userInfo.getContact_id());
                loginExtender.extendLogin(loginRequest);

            } else {
                view.onInvalidResponse(requestType, new ApiStatus(response.body().getMessage(), response.body().getStatus()));
            }
        }
    }

    @Override
    public void request(PromotionNotificationRequest request) {
        // Saved before the call so a later retry can reuse it.
        this.request = request;
        authRetried = false;
        RequestType requestType = RequestType.GET_SCHEDULE_NOTIFICATION;
        view.showProgress(requestType);

        OkHttpClient okHttpClient = (new OkHttpClientFactory()).build();
        apiService = (new ServiceFactory()).build(okHttpClient).create(ApiService.class);
        call = apiService.getPromotion(this.request);
        call.enqueue(this);
    }


}
