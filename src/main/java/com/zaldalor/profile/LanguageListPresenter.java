/*
 * Fetches the language list over Retrofit and reports to a LanguageListView, with this class
 * acting as the Retrofit callback. requestLanguageList stores the request, resets the retry flag,
 * shows progress, builds apiService and enqueues the call. An AUTH_FAIL status triggers one login
 * extension using the stored auth key and contact id; on success, the stored request is sent again
 * through the same apiService. requestLanguageList must therefore run before any retry can happen.
 */
package com.zaldalor.profile;

import android.util.Log;

import com.zaldalor.custom.GlobalState;
import com.zaldalor.pojo.ApiStatus;
import com.zaldalor.pojo.UserAccount;
import com.zaldalor.wiring.ApiService;
import com.zaldalor.wiring.OkHttpClientFactory;

import json.JsonConverter;
import app.network.ServiceFactory;
import app.request2.RequestType;
import app.callback.ExtendLoginCallback;
import app.session.ExtendLoginClient;
import app.session.LoginExtender;
import app.login.LoginRequest;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class LanguageListPresenter implements LanguageListRequester, ExtendLoginCallback,
        Callback<LanguageListResponse> {

  private LanguageListView view;
  private Call<LanguageListResponse> call;
  private ApiService apiService;
  private LanguageListRequest request;
  /**
   * Limits re-authentication to once per request: it is set before the retry, so a second
   * AUTH_FAIL falls through to onInvalidResponse instead of looping.
   */
  private boolean authRetried;

  public LanguageListPresenter(LanguageListView view) {
    this.view = view;
  }

  /**
   * Reuses apiService and request saved by requestLanguageList; progress stays shown, since it is
   * dismissed when the retried call answers.
   */
  @Override public void onExtendLoginSuccess() {
    authRetried = true;
    call = apiService.getLanguageList(request);
    call.enqueue(this);
  }

  /**
   * Progress is dismissed before the view is told, so the failure never leaves a spinner on
   * screen.
   */
  @Override public void onExtendLoginFailure() {
    view.dismissProgress(RequestType.GET_LANGUAGE_LIST);
    view.onAuthFailure();
  }

  @Override public void onResponse(Call<LanguageListResponse> call,
                                        Response<LanguageListResponse> response) {

    Log.i("verified",new JsonConverter().toJson(response.body()));
    view.dismissProgress(RequestType.GET_LANGUAGE_LIST);

    if (response.isSuccessful()) {
      // Status matching ignores case. OK goes to success, FAIL goes to invalid response, the first
      // AUTH_FAIL extends the login, and any other status, including a repeated AUTH_FAIL, goes to
      // invalid response.
      if ("OK".equalsIgnoreCase(response.body().getStatus())) {
        view.getLanguageListSuccess(response.body());
      } else if ("FAIL".equalsIgnoreCase(response.body().getStatus())) {
        view.onInvalidResponse(RequestType.GET_LANGUAGE_LIST,
          new ApiStatus(response.body().getMessage(), response.body().getStatus()));
      } else if (!authRetried && "AUTH_FAIL".equalsIgnoreCase(response.body().getStatus())) {
        LoginExtender loginExtender = new ExtendLoginClient(this);
        UserAccount userAccount = new JsonConverter().fromJson(GlobalState.instance.getValidUserInfo(),
          UserAccount.class);
        loginExtender.extendLogin(new LoginRequest(userAccount.getAuth_key(), userAccount.getContact_id()));
      } else {
        view.onInvalidResponse(RequestType.GET_LANGUAGE_LIST,
          new ApiStatus(response.body().getMessage(), response.body().getStatus()));
      }
    } else {
      view.dismissProgress(RequestType.GET_LANGUAGE_LIST);
      // an unsuccessful response has no parsed body
      LanguageListResponse errorBody = response.body();
      // Uses the body's message and status when present; otherwise both fields carry the same
      // generic text.
      ApiStatus apiStatus = errorBody != null
        ? new ApiStatus(errorBody.getMessage(), errorBody.getStatus())
        : new ApiStatus("Server/Network Issue", "Server/Network Issue");
      view.onServerNetworkIssue(RequestType.GET_LANGUAGE_LIST, apiStatus);
    }
  }

  /**
   * Any transport failure, such as no connection or a parse error, gets the same generic status as
   * an unsuccessful response without a body.
   */
  @Override public void onFailure(Call<LanguageListResponse> call, Throwable t) {
    view.dismissProgress(RequestType.GET_LANGUAGE_LIST);
    view.onServerNetworkIssue(RequestType.GET_LANGUAGE_LIST,
      new ApiStatus("Server/Network Issue", "Server/Network Issue"));
  }

  @Override
  public void requestLanguageList(LanguageListRequest languageListRequest) {
    this.request = languageListRequest;
    authRetried = false;
    view.showProgress(RequestType.GET_LANGUAGE_LIST);

    OkHttpClientFactory okHttpClientFactory = new OkHttpClientFactory();
    OkHttpClient okHttpClient = okHttpClientFactory.build();
    ServiceFactory serviceFactory = new ServiceFactory();
    Retrofit retrofit = serviceFactory.build(okHttpClient);

    apiService = retrofit.create(ApiService.class);

    call  = apiService.getLanguageList(languageListRequest);
    call.enqueue(this);

  }
}
