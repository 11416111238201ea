/*
 * Loads the list of states. When the server reports an expired session, it extends the login once
 * and repeats the same request. request stores the request and ApiService in fields and clears the
 * retry flag. onResponse either reports to the view or starts a login extension with this object
 * as the callback. onExtendLoginSuccess reuses the stored service and request and marks the retry,
 * so a second AUTH_FAIL ends in an auth failure rather than another extension.
 */
package states;

import app.network.ServiceFactory;
import app.request2.RequestType;
import app.session.ExtendLoginClient;
import app.session.LoginExtender;
import app.callback.ExtendLoginCallback;
import app.login.LoginRequest;
import json.JsonConverter;
import state.StateListCallback;
import com.zaldalor.State.Model.StateListResponse;
import com.zaldalor.State.Model.StateRequest;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.pojo.ApiStatus;
import com.zaldalor.pojo.UserAccount;
import com.zaldalor.wiring.ApiService;
import com.zaldalor.wiring.OkHttpClientFactory;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class StatesPresenter implements StatesContract, ExtendLoginCallback, Callback<StateListResponse> {

  private StateListCallback view;
  private Call<StateListResponse> call;
  private ApiService apiService;
  private StateRequest request;
  /**
   * True once the request has been resent after a login extension, and reset by each new request.
   */
  private boolean authRetried;

  public StatesPresenter(StateListCallback view) {
    this.view = view;
  }

  /**
   * The login could not be extended, so the flow ends with an auth failure on the view.
   */
  @Override public void onExtendLoginFailure() {
    view.dismissProgress(RequestType.STATES);
    view.onAuthFailure();
  }

  /**
   * Relies on request having run first, because it reuses the stored apiService and request.
   */
  @Override public void onExtendLoginSuccess() {
    authRetried = true;
    call = apiService.states(request);
    call.enqueue(this);
  }

  @Override
  public void request(StateRequest request) {
    this.request = request;
    authRetried = false;
    view.showProgress(RequestType.STATES);
    OkHttpClientFactory clientFactory = new OkHttpClientFactory();
    OkHttpClient client = clientFactory.build();
    ServiceFactory serviceFactory = new ServiceFactory();
    Retrofit build = serviceFactory.build(client);
    apiService = build.create(ApiService.class);
    call = apiService.states(request);
    call.enqueue(this);
  }

  @Override public void onFailure(Call<StateListResponse> call, Throwable t) {
    view.dismissProgress(RequestType.STATES);
    view.onServerNetworkIssue(RequestType.STATES,
        new ApiStatus("Server/Network Issue", "Server/Network Issue"));
  }

  @Override
  public void onResponse(Call<StateListResponse> call, Response<StateListResponse> response) {
    // Progress is dismissed for every HTTP reply before the status is examined.
    view.dismissProgress(RequestType.STATES);
    if (response.isSuccessful()) {
      // OK with a non-empty list succeeds, while OK with an empty list is reported as an invalid
      // response carrying the server's message.
      if ("OK".equalsIgnoreCase(response.body().getStatus()) && !response.body()
          .getData()
          .isEmpty()) {
        view.onStatesLoadSuccess(response.body().getData());
      } else if ("OK".equalsIgnoreCase(response.body().getStatus()) && response.body()
          .getData()
          .isEmpty()) {
        view.onInvalidResponse(RequestType.STATES,
            new ApiStatus(response.body().getMessage(), response.body().getStatus()));
      } else if ("AUTH_FAIL".equalsIgnoreCase(response.body().getStatus())) {
        // A second AUTH_FAIL after a retry stops here, so extending and retrying cannot loop.
        if (authRetried) {
          view.dismissProgress(RequestType.STATES);
          view.onAuthFailure();
          return;
        }
        // Session expired: extend the login, the request is retried in onExtendLoginSuccess
        LoginExtender loginExtender = new ExtendLoginClient(this);
        JsonConverter jsonConverter = new JsonConverter();
        // The saved user JSON in the global state supplies the auth key and contact id for the
        // extension request.
        UserAccount validUser =
            jsonConverter.fromJson(GlobalState.instance.getValidUserInfo(), UserAccount.class);
        LoginRequest loginRequest =
            new LoginRequest(validUser.getAuth_key(), validUser.getContact_id());
        loginExtender.extendLogin(loginRequest);
      } else if ("FAIL".equalsIgnoreCase(response.body().getStatus())) {
        view.onInvalidResponse(RequestType.STATES,
            new ApiStatus(response.body().getMessage(), response.body().getStatus()));
      }
    } else {
      // Non-2xx replies get the fixed generic status.
      view.onServerNetworkIssue(RequestType.STATES,
          new ApiStatus("Server/Network Issue", "Server/Network Issue"));
    }
  }
}
