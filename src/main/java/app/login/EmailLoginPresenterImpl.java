/*
 * Runs an email login through Retrofit and reports each outcome to a LoginView. request shows
 * progress, builds the client and ApiService, and enqueues the call with this object as its
 * callback. onResponse and onFailure then dismiss progress and pass the result to loginSuccess,
 * userNotFound or onServerNetworkIssue. The call field is shared between request and
 * onScreenPause, which cancels any call still in flight.
 */
package app.login;

import com.zaldalor.Login.EmailLogin.Model.EmailLoginRequest;
import com.zaldalor.Login.EmailLogin.Model.EmailLoginResponse;
import com.zaldalor.pojo.ApiStatus;
import com.zaldalor.pojo.UserAccount;
import com.zaldalor.wiring.ApiService;
import com.zaldalor.wiring.OkHttpClientFactory;

import app.network.ServiceFactory;
import app.request2.RequestType;
import app.ui.callback.LoginView;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class EmailLoginPresenterImpl implements EmailLoginPresenter, Callback<EmailLoginResponse> {
        
    private LoginView view;

    ApiService apiService;
    /**
     * Reassigned on every request, so onScreenPause cancels only the most recently enqueued call.
     */
    Call<EmailLoginResponse> call;

    /**
     * The view is kept for the presenter's lifetime, and every callback and request reports
     * through it.
     */
    public EmailLoginPresenterImpl(LoginView view) {
        this.view = view;
    }

    /**
     * Transport errors and cancelled calls both land here. Transport errors are reported to the
     * view as a server or network issue; cancelled calls are ignored.
     */
    @Override
    public void onFailure(Call<EmailLoginResponse> call, Throwable t) {

        if (call.isCanceled()) {
            return;
        }
        view.dismissProgress(RequestType.LOGIN);
        view.onServerNetworkIssue(RequestType.LOGIN, new ApiStatus("Server/Network Issue", "Server/Network Issue"));
    }

    @Override
    public void onResponse(Call<EmailLoginResponse> call, Response<EmailLoginResponse> response) {

        // Retrofit counts HTTP codes 200 to 299 as successful. Any other code skips the body and
        // takes the last else branch.
        if (response.isSuccessful()) {

            // The constant is the receiver and the comparison ignores case, so "ok" or "Ok" also
            // count as success.
            if ("OK".equalsIgnoreCase(response.body().getStatus())) {
            view.dismissProgress(RequestType.LOGIN);

                // Each field is copied from the response data into a local before the account is
                // built. getData is called again for every field.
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

                // The arguments are positional. The empty strings and the final false are fixed
                // values, not taken from the response, so adding or moving a field means matching
                // the UserAccount constructor's parameter order exactly.
                UserAccount userAccount = new UserAccount(
                        address,
                        address2,
                        auth_key,
                        city,
                        contact_id,
                        country,
                        country_name,
                        "",
                        "",
                        email,
                        fax,
                        first_name,
                        gender,
                        last_name,
                        phone,
                        profile_image,
                        state,
                        state_name,
                        title,
                        vendor_id,
                        zipcode,
                        qrcode_prefix_text,
                        acount_confirmed,
                        phone_confirmed,
                        has_phone,
                        apartment_number,
                        buzzer_number,
                        "",
                        "",
                        false);


                // Push settings and the module list go to the view alongside the account rather
                // than inside it.
                view.loginSuccess(userAccount, response.body().getData().getPushSettingsList(), response.body().getData().getModuleList());

            } else if ("FAIL".equalsIgnoreCase(response.body().getStatus())) {

                view.dismissProgress(RequestType.LOGIN);

                // The server's message and its status text together become the ApiStatus given to
                // userNotFound.
                ApiStatus apiStatus = new ApiStatus(response.body().getMessage(),response.body().getStatus());

                view.userNotFound(apiStatus);

            } else {

                // Any status other than OK or FAIL is reported as a network issue.
                view.dismissProgress(RequestType.LOGIN);
                view.onServerNetworkIssue(RequestType.LOGIN, new ApiStatus("Server/Network Issue", "Server/Network Issue"));
            }

        } else {

            // HTTP error codes get the same progress dismissal and generic issue report as
            // transport failures.
            view.dismissProgress(RequestType.LOGIN);
            view.onServerNetworkIssue(RequestType.LOGIN, new ApiStatus("Server/Network Issue", "Server/Network Issue"));
        }
    }

    @Override
    public void onScreenPause() {

        // Progress is dismissed before cancelling. Retrofit reports a cancelled call through
        // onFailure, which ignores it.
        view.dismissProgress(RequestType.LOGIN);

        // call stays null until request has run once, so pausing before any login only dismisses
        // progress.
        if (call != null) {
            call.cancel();
        }
    }

    @Override
    public void request(EmailLoginRequest WS_LOGIN_LINK_PARAMS) {
        // Progress is shown before enqueueing. Each outcome except a cancelled call later
        // dismisses it in a callback.
        view.showProgress(RequestType.LOGIN);

        // A new OkHttpClient, Retrofit instance and ApiService are built on every request; nothing
        // is reused between calls.
        OkHttpClient okHttpClient = new OkHttpClientFactory().build();
        Retrofit retrofit = new ServiceFactory().build(okHttpClient);
        apiService = retrofit.create(ApiService.class);
        call = apiService.emailLogin(WS_LOGIN_LINK_PARAMS);
        // enqueue runs the request asynchronously. On Android, Retrofit delivers onResponse or
        // onFailure on the main thread by default.
        call.enqueue(this);
    }

}
