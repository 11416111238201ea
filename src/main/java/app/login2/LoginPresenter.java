/*
 * Submits a login request through Retrofit's asynchronous enqueue and maps the reply onto the
 * login view. request shows progress and builds a fresh client, Retrofit instance and ApiService,
 * keeping the service and call in fields. Retrofit then calls onResponse or onFailure on this
 * object. On an OK status, the server's user data is copied into a UserAccount and handed to the
 * view with the push settings and module lists. Every other outcome dismisses progress and reports
 * a failure.
 */
package app.login2;

import app.ui.callback.LoginView;
import com.zaldalor.Login.PhoneLogin.Model.LoginRequest;
import com.zaldalor.Login.PhoneLogin.Model.LoginResponse;
import com.zaldalor.pojo.ApiStatus;
import com.zaldalor.pojo.UserAccount;
import com.zaldalor.wiring.ApiService;
import com.zaldalor.wiring.OkHttpClientFactory;
import app.network.ServiceFactory;
import app.request2.RequestType;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class LoginPresenter implements LoginContract, Callback<LoginResponse> {

  /**
   * Both this and the call below are overwritten by each call to request.
   */
  ApiService apiService;
  Call<LoginResponse> call;
  private LoginView view;

  public LoginPresenter(LoginView view) {
    this.view = view;
  }

  /**
   * Reached when the request could not be sent or its reply could not be read, and reported like
   * an unknown status.
   */
  @Override public void onFailure(Call<LoginResponse> call, Throwable t) {
    view.dismissProgress(RequestType.LOGIN);
    view.onServerNetworkIssue(RequestType.LOGIN,
        new ApiStatus("Server/Network Issue", "Server/Network Issue"));
  }

  @Override
  public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
    // isSuccessful holds only for HTTP codes 200 to 299; any other code skips the body and shows a
    // generic server or network issue.
    if (response.isSuccessful()) {
      if ("OK".equalsIgnoreCase(response.body().getStatus())) {
        view.dismissProgress(RequestType.LOGIN);

        // Each value is read from the reply's data object and passed by position to the
        // UserAccount constructor below, so this order must match its parameters.
        String address = response.body().getData().getAddress();
        String address2 = response.body().getData().getAddress2();
        String auth_key = response.body().getData().getAuth_key();
        String city = response.body().getData().getCity();
        String contact_id = response.body().getData().getContact_id();
        String country = response.body().getData().getCountry();
        String country_name = response.body().getData().getCountry_name();
        String email = response.body().getData().getEmail();
        String fax = response.body().getData().getFax();
        String first_name = response.body().getData().getFirst_name();
        String gender = response.body().getData().getGender();
        String last_name = response.body().getData().getLast_name();
        String phone = response.body().getData().getPhone();
        String profile_image = response.body().getData().getProfile_image();
        String state = response.body().getData().getState();
        String state_name = response.body().getData().getState_name();
        String title = response.body().getData().getTitle();
        String vendor_id = response.body().getData().getVendor_id();
        String zipcode = response.body().getData().getZipcode();
        String qrcode_prefix_text = response.body().getData().getQrcode_prefix_text();
        String acount_confirmed = response.body().getData().getAcount_confirmed();
        String phone_confirmed = response.body().getData().getPhone_confirmed();
        String has_phone = response.body().getData().getHas_phone();
        String apartment_number = response.body().getData().getApartment_number();
        String buzzer_number = response.body().getData().getBuzzer_number();

        // The two empty strings after country_name, the two empty strings before the last argument
        // and the final false are not taken from the reply.
        UserAccount
            userDetails =
            new UserAccount(address, address2, auth_key, city, contact_id, country, country_name,
                "", "", email, fax, first_name, gender, last_name, phone, profile_image, state,
                state_name, title, vendor_id, zipcode, qrcode_prefix_text, acount_confirmed,
                phone_confirmed, has_phone, apartment_number, buzzer_number, "", "", false);
        // The push settings and module lists go to the view straight from the reply, alongside the
        // built account.
        view.loginSuccess(userDetails, response.body().getData().getPushSettingsList(),
            response.body().getData().getModuleList());
      } else if ("FAIL".equalsIgnoreCase(response.body().getStatus())) {
        view.dismissProgress(RequestType.LOGIN);
        view.userNotFound(
            new ApiStatus(response.body().getMessage(), response.body().getStatus()));
      } else {
        view.dismissProgress(RequestType.LOGIN);
        view.onServerNetworkIssue(RequestType.LOGIN,
            new ApiStatus("Server/Network Issue", "Server/Network Issue"));
      }
    } else {
      view.dismissProgress(RequestType.LOGIN);
      view.onServerNetworkIssue(RequestType.LOGIN,
          new ApiStatus("Server/Network Issue", "Server/Network Issue"));
    }
  }

  /**
   * Progress appears before any network work, and the result arrives later through enqueue, which
   * Retrofit on Android delivers on the main thread.
   */
  @Override public void request(LoginRequest request) {
    view.showProgress(RequestType.LOGIN);
    OkHttpClientFactory clientFactory = new OkHttpClientFactory();
    OkHttpClient client = clientFactory.build();
    ServiceFactory serviceFactory = new ServiceFactory();
    Retrofit build = serviceFactory.build(client);
    apiService = build.create(ApiService.class);
    call = apiService.login(request);
    call.enqueue(this);
  }
}
