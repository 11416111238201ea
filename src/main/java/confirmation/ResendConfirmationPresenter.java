/*
 * Asks the server to resend a phone confirmation and reports the outcome to the
 * ResendConfirmationScreen. request saves the request, clears loginExtended, shows progress and
 * enqueues a Retrofit call with this presenter as its callback. onResponse sends OK to the success
 * method and AUTH_FAIL to a login extension, whose success re-enqueues the saved request. Any
 * other status goes to onInvalidResponse. The loginExtended flag, shared by onResponse and
 * onExtendLoginSuccess, allows one extension per request.
 */
package confirmation;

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
import retrofit2.Retrofit;

import app.network.ServiceFactory;
import app.request2.RequestType;
import app.session.ExtendLoginClient;
import app.session.LoginExtender;
import apimodel.PhoneLoginRequest;
import apimodel.StatusResponse;
import views.ResendConfirmationScreen;
import app.login.LoginRequest;
import json.JsonConverter;
import app.callback.ExtendLoginCallback;

public class ResendConfirmationPresenter implements ResendConfirmationView, Callback<StatusResponse>, ExtendLoginCallback {

	private ResendConfirmationScreen view;
	private PhoneLoginRequest resendRequest;
	/**
	 * Kept because onExtendLoginSuccess reuses it and resendRequest, so request must run before
	 * any retry.
	 */
	private ApiService apiService;
	private Call<StatusResponse> call;
	private boolean loginExtended;

	public ResendConfirmationPresenter(ResendConfirmationScreen view) {
		this.view = view;
	}

	@Override
	public void request(PhoneLoginRequest phoneLoginRequest) {
		this.resendRequest = phoneLoginRequest;
		// Each new request may extend the login once, whatever happened to the previous one.
		this.loginExtended = false;
		view.showProgress(RequestType.RESEND_CONFIRMATION);
		OkHttpClientFactory okHttpClientFactory = new OkHttpClientFactory();
		OkHttpClient client = okHttpClientFactory.build();

		ServiceFactory sf = new ServiceFactory();
		Retrofit retrofit = sf.build(client);
		// A new HTTP client and service are built on every request.
		apiService = retrofit.create(ApiService.class);
		call = apiService.resendPhoneConfirmation(phoneLoginRequest);
		call.enqueue(this);
	}

	@Override
	public void onResponse(Call<StatusResponse> call, Response<StatusResponse> response) {
		if (response.isSuccessful()) {
			if ("OK".equalsIgnoreCase(response.body().getStatus())) {
				view.dismissProgress(RequestType.RESEND_CONFIRMATION);
				view.resendConfirmationSuccess(new ApiStatus(response.body().getMessage(), response.body().getStatus()));
			} else if ("AUTH_FAIL".equalsIgnoreCase(response.body().getStatus())) {
				// The return stops a second extension, and progress is dismissed because no
				// further call follows.
				if (loginExtended) {
					view.dismissProgress(RequestType.RESEND_CONFIRMATION);
					view.onAuthFailure();
					return;
				}
				// Progress stays visible, and the outcome comes back through onExtendLoginSuccess
				// or onExtendLoginFailure.
				LoginExtender client = new ExtendLoginClient(this);
				// The auth key and contact id come from the user JSON held in GlobalState, parsed
				// into a UserAccount.
				UserAccount userInfo = new JsonConverter().fromJson(GlobalState.instance.getValidUserInfo(), UserAccount.class);
				client.extendLogin(new LoginRequest(userInfo.getAuth_key(), userInfo.getContact_id()));
			} else {
				// Any status other than OK or AUTH_FAIL, such as "NOT_FOUND", is passed on as an
				// invalid response with the server's message and status.
				view.dismissProgress(RequestType.RESEND_CONFIRMATION);
				view.onInvalidResponse(RequestType.RESEND_CONFIRMATION, new ApiStatus(response.body().getMessage(), response.body().getStatus()));
			}
		} else {
			// A non-2xx HTTP reply is reported like a transport failure, with a fixed
			// "Server/Network Issue" status.
			view.dismissProgress(RequestType.RESEND_CONFIRMATION);
			view.onServerNetworkIssue(RequestType.RESEND_CONFIRMATION, new ApiStatus("Server/Network Issue", "Server/Network Issue"));
		}
	}

	@Override
	public void onFailure(Call<StatusResponse> call, Throwable t) {
		view.dismissProgress(RequestType.RESEND_CONFIRMATION);
		view.onServerNetworkIssue(RequestType.RESEND_CONFIRMATION, new ApiStatus("Server/Network Issue", "Server/Network Issue"));
	}

	@Override
	public void onExtendLoginFailure() {
		view.dismissProgress(RequestType.RESEND_CONFIRMATION);
		view.onAuthFailure();
	}

	@Override
	public void onExtendLoginSuccess() {
		// Same request object as the first attempt; another AUTH_FAIL ends as an auth failure.
		loginExtended = true;
		// Replaces the stored call with the retry, which reports back to onResponse.
		call = apiService.resendPhoneConfirmation(resendRequest);
		call.enqueue(this);
	}
}
