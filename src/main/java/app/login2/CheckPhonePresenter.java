/*
 * Sends a phone-number check to the API and turns the reply into calls on the setup-password view.
 * request shows progress and builds a new OkHttp client, Retrofit instance and ApiService on every
 * call. It then subscribes this object as the RxJava observer, with the work on a new thread and
 * delivery on the Android main thread. onNext dismisses progress and picks one view callback from
 * the response status, while onError reports a generic server or network issue.
 */
package app.login2;

import app.ui.callback.SetupPasswordView;
import com.zaldalor.Login.PhoneLogin.Model.CheckPhoneNoRequest;
import com.zaldalor.Login.PhoneLogin.Model.CheckPhoneNoResponse;
import com.zaldalor.pojo.ApiStatus;
import com.zaldalor.wiring.ApiService;
import com.zaldalor.wiring.OkHttpClientFactory;
import app.request2.RequestType;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

import app.network.ServiceFactory;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

import rx.Observer;
import rx.Subscription;

public class CheckPhonePresenter implements CheckPhoneContract,
    Observer<CheckPhoneNoResponse> {

  private SetupPasswordView view;
  /**
   * Replaced by each call to request.
   */
  private Subscription subscription;

  public CheckPhonePresenter(SetupPasswordView view) {
    this.view = view;
  }

  /**
   * Reached for transport or conversion errors and shown with the same generic status as an
   * unrecognised response status.
   */
  @Override public void onError(Throwable e) {
    view.dismissProgress(RequestType.CHECK_PHONE_NO);
    view.onServerNetworkIssue(RequestType.CHECK_PHONE_NO,
        new ApiStatus("Server/Network Issue", "Server/Network Issue"));
  }

  @Override public void request(CheckPhoneNoRequest request) {
    view.showProgress(RequestType.CHECK_PHONE_NO);
    OkHttpClientFactory clientFactory = new OkHttpClientFactory();
    OkHttpClient client = clientFactory.build();
    ServiceFactory serviceFactory = new ServiceFactory();
    Retrofit build = serviceFactory.build(client);
    ApiService api = build.create(ApiService.class);

    // Each request gets its own new thread, while onNext and onError run on the main thread so
    // they can touch the view.
    subscription = api.checkPhoneNo(request)
        .subscribeOn(Schedulers.newThread())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(this);
  }

  @Override public void onCompleted() {

  }

  @Override public void onNext(CheckPhoneNoResponse checkPhoneNoResponse) {

    // The status is matched without regard to case, so "ok" also counts as success.
    if ("OK".equalsIgnoreCase(checkPhoneNoResponse.getStatus())) {
      view.dismissProgress(RequestType.CHECK_PHONE_NO);

      // Both flags must be true for direct success; for example, has_password true with has_email
      // false goes to the setup-password screen instead.
      if (checkPhoneNoResponse.getData().isHas_password() &&
          checkPhoneNoResponse.getData().isHas_email()) {
        view.onCheckPhoneNoSuccess(checkPhoneNoResponse.getData());
      } else {

        view.navigateToSetupPassword(RequestType.CHECK_PHONE_NO,
            checkPhoneNoResponse.getData());
      }
    } else if ("FAIL".equalsIgnoreCase(checkPhoneNoResponse.getStatus())) {
      view.dismissProgress(RequestType.CHECK_PHONE_NO);
      view.onInvalidResponse(RequestType.CHECK_PHONE_NO,
          new ApiStatus(checkPhoneNoResponse.getMessage(), checkPhoneNoResponse.getStatus()));
    } else if ("NOT_FOUND".equalsIgnoreCase(checkPhoneNoResponse.getStatus())) {
      view.dismissProgress(RequestType.CHECK_PHONE_NO);
      view.onInvalidResponse(RequestType.CHECK_PHONE_NO,
          new ApiStatus(checkPhoneNoResponse.getMessage(), checkPhoneNoResponse.getStatus()));
    } else {
      view.dismissProgress(RequestType.CHECK_PHONE_NO);
      view.onServerNetworkIssue(RequestType.CHECK_PHONE_NO,
          new ApiStatus("Server/Network Issue", "Server/Network Issue"));
    }
  }
}
