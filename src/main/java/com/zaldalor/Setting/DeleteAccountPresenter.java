/*
 * requestforAccountDelete builds a Retrofit ApiService, stores the request and enqueues the delete
 * with this presenter as callback. onResponse maps the status: OK goes to onAccountDeleted, and
 * FAIL or any unknown status goes to onInvalidResponse. The first AUTH_FAIL starts a login
 * extension, and onExtendLoginSuccess then resends the stored request once. apiService, request
 * and authRetried are shared across these callbacks, so requestforAccountDelete must run before
 * any of them.
 */
package com.zaldalor.Setting;

import android.util.Log;

import com.google.gson.Gson;

import app.request2.RequestType;
import app.network.ServiceFactory;
import app.session.ExtendLoginClient;
import app.session.LoginExtender;
import app.login.LoginRequest;
import app.callback.ExtendLoginCallback;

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

public class DeleteAccountPresenter implements DeleteAccountActions, ExtendLoginCallback, Callback<DeleteAccountResponse> {


  /**
   * Built in requestforAccountDelete and reused by onExtendLoginSuccess, so a resend depends on a
   * request having been made first.
   */
  private ApiService apiService;
  private DeleteAccountView view;
  /**
   * Kept so that exactly the same body can be resent after the login is extended.
   */
  private DeleteAccountRequest request;
  /**
   * Holds the latest enqueued call; the resend replaces it.
   */
  private Call<DeleteAccountResponse> call;
  /**
   * Set once the request has been resent after a login extension, so it is resent only once.
   */
  private boolean authRetried;

  public DeleteAccountPresenter(DeleteAccountView view) {

    this.view = view;

  }

  /**
   * When extending the login fails, the delete is not retried; progress closes and the view gets
   * an auth failure.
   */
  @Override
  public void onExtendLoginFailure() {


    view.dismissProgress(RequestType.DELETE_ACCOUNT);
    view.onAuthFailure();

  }

  @Override
  public void onExtendLoginSuccess() {
    // Set before resending, so a second AUTH_FAIL falls to the final else and reports
    // onInvalidResponse instead of extending the login again.
    authRetried = true;

    call = apiService.deleteaccount(request);
    call.enqueue(this);
  }

  @Override
  public void onFailure(Call<DeleteAccountResponse> call, Throwable t) {

    // Called when no HTTP response arrived, for example on a timeout or no connection, and
    // reported as a generic network issue.
    view.dismissProgress(RequestType.DELETE_ACCOUNT);
    view.onServerNetworkIssue(RequestType.DELETE_ACCOUNT, new ApiStatus("Server/Network Issue", "Server/Network Issue"));

  }

  @Override
  public void onResponse(Call<DeleteAccountResponse> call, Response<DeleteAccountResponse> response) {

    // For non-2xx replies Retrofit leaves body() null, so this logs the text "null".
    Log.i("verified", new Gson().toJson(response.body()));
    // Progress is closed before the status is checked, including on AUTH_FAIL where a login
    // extension and a resend follow.
    view.dismissProgress(RequestType.DELETE_ACCOUNT);
    if (response.isSuccessful()) {

      // Comparing from the literal means a null status does not throw; it misses every branch and
      // ends in the final else.
      if ("OK".equalsIgnoreCase(response.body().getStatus())) {

        view.onAccountDeleted(response.body());
      } else if ("FAIL".equalsIgnoreCase(response.body().getStatus())) {

        view.onInvalidResponse(RequestType.DELETE_ACCOUNT, new ApiStatus(response.body().getMessage(),
            response.body().getStatus()));
      } else if (!authRetried && "AUTH_FAIL".equalsIgnoreCase(response.body().getStatus())) {

        LoginExtender loginExtender = new ExtendLoginClient(this);
        // The stored user-info JSON supplies the auth key and contact id for the extension
        // request, whose result comes back through onExtendLoginSuccess or onExtendLoginFailure.
        UserAccount userInfo = new Gson().fromJson(GlobalState.instance.getValidUserInfo(), UserAccount.class);
        loginExtender.extendLogin(new LoginRequest(userInfo.getAuth_key(), userInfo.getContact_id()));

      } else {

        view.onInvalidResponse(RequestType.DELETE_ACCOUNT, new ApiStatus(response.body().getMessage(),
            response.body().getStatus()));
      }
    } else {

      // An unsuccessful response carries no parsed body
      view.dismissProgress(RequestType.DELETE_ACCOUNT);
      // Any non-2xx HTTP status, 4xx or 5xx, is reported the same way as a transport failure.
      view.onServerNetworkIssue(RequestType.DELETE_ACCOUNT, new ApiStatus("Server/Network Issue",
          "Server/Network Issue"));
    }

  }

  @Override
  public void requestforAccountDelete(DeleteAccountRequest request) {


    this.request = request;
    // Reset so that each new delete attempt may extend the login and resend once.
    authRetried = false;

    // Progress opens before network setup and is closed in onResponse, onFailure or
    // onExtendLoginFailure.
    view.showProgress(RequestType.DELETE_ACCOUNT);
    // A fresh OkHttp client and Retrofit adapter are built for every request rather than kept
    // between calls.
    OkHttpClientFactory okHttpClientFactory = new OkHttpClientFactory();
    OkHttpClient okHttpClient = okHttpClientFactory.build();
    final ServiceFactory serviceFactory = new ServiceFactory();

    // Generate retrofit api adapter
    Retrofit retrofit = serviceFactory.build(okHttpClient);
    apiService = retrofit.create(ApiService.class);
    // Do the call
    call = apiService.deleteaccount(request);
    // enqueue runs asynchronously and delivers the result to onResponse or onFailure on this
    // presenter.
    call.enqueue(this);
  }
}
