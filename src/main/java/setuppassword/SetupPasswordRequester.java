/*
 * Sends a password setup request and reports the outcome to a PasswordSetupListener. request shows
 * progress and enqueues setupPassword with this object as the Retrofit callback, and each response
 * and failure path first dismisses that progress. An OK status turns the returned profile into a
 * UserAccount handed to onSetupPasswordSuccess with the push settings and module list. FAIL goes
 * to onInvalidResponse with the server's message. Any other status, an HTTP error or a network
 * failure goes to onServerNetworkIssue with a fixed status.
 */
package setuppassword;

import com.zaldalor.SetupPassword.Model.ProfileResponse;
import com.zaldalor.SetupPassword.Model.SignUpRequest;
import com.zaldalor.pojo.ApiStatus;
import com.zaldalor.pojo.UserAccount;
import com.zaldalor.wiring.ApiService;
import com.zaldalor.wiring.OkHttpClientFactory;

import app.network.ServiceFactory;
import app.request2.RequestType;
import app.setup.PasswordSetupListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SetupPasswordRequester implements SetupPasswordInteractor, Callback<ProfileResponse> {
    private PasswordSetupListener presenter;
    private Call<ProfileResponse> call;

    public SetupPasswordRequester(PasswordSetupListener presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onFailure(Call<ProfileResponse> call, Throwable throwable) {
        // Transport failures, such as having no connection, end here with a fixed "Server/Network
        // Issue" status in place of any server message.
        presenter.dismissProgress(RequestType.SETUP_PASSWORD);
        presenter.onServerNetworkIssue(
                RequestType.SETUP_PASSWORD,
                new ApiStatus("Server/Network Issue", "Server/Network Issue"));
    }

    @Override
    public void onResponse(Call<ProfileResponse> call, Response<ProfileResponse> response) {
        if (response.isSuccessful()) {
            if ("OK".equalsIgnoreCase(response.body().getStatus())) {
                presenter.dismissProgress(RequestType.SETUP_PASSWORD);
                // The arguments are positional, so each must stay in UserAccount's parameter
                // order; the four empty strings and the trailing Boolean.FALSE are fixed values
                // not read from the response.
                UserAccount accountData = new UserAccount(
                        response.body().getData().getAddress(),
                        response.body().getData().getAddress2(),
                        response.body().getData().getAuth_key(),
                        response.body().getData().getCity(),
                        response.body().getData().getContact_id(),
                        response.body().getData().getCountry(),
                        response.body().getData().getCountry_name(),
                        "",
                        "",
                        response.body().getData().getEmail(),
                        response.body().getData().getFax(),
                        response.body().getData().getFirst_name(),
                        response.body().getData().getGender(),
                        response.body().getData().getLast_name(),
                        response.body().getData().getPhone(),
                        response.body().getData().getProfile_image(),
                        response.body().getData().getState(),
                        response.body().getData().getState_name(),
                        response.body().getData().getTitle(),
                        response.body().getData().getVendor_id(),
                        response.body().getData().getZipcode(),
                        response.body().getData().getQrcode_prefix_text(),
                        response.body().getData().getAcount_confirmed(),
                        response.body().getData().getPhone_confirmed(),
                        response.body().getData().getHas_phone(),
                        response.body().getData().getApartment_number(),
                        response.body().getData().getBuzzer_number(),
                        "",
                        "",
                        Boolean.FALSE
                );
                presenter.onSetupPasswordSuccess(
                        accountData,
                        response.body().getData().getPushSettingsList(),
                        response.body().getData().getModuleList(),
                        new ApiStatus(
                                response.body().getMessage(),
                                response.body().getStatus()));
            } else if ("FAIL".equalsIgnoreCase(response.body().getStatus())) {
                presenter.dismissProgress(RequestType.SETUP_PASSWORD);
                presenter.onInvalidResponse(RequestType.SETUP_PASSWORD, new ApiStatus(
                        response.body().getMessage(),
                        response.body().getStatus()));
            } else {
                // A status other than OK or FAIL, including a null one, is treated like a network
                // failure.
                presenter.dismissProgress(RequestType.SETUP_PASSWORD);
                presenter.onServerNetworkIssue(
                        RequestType.SETUP_PASSWORD,
                        new ApiStatus("Server/Network Issue", "Server/Network Issue"));
            }
        } else {
            // An unsuccessful HTTP code also maps to the fixed network-issue status, and the body
            // is not read.
            presenter.dismissProgress(RequestType.SETUP_PASSWORD);
            presenter.onServerNetworkIssue(
                    RequestType.SETUP_PASSWORD,
                    new ApiStatus("Server/Network Issue", "Server/Network Issue"));
        }
    }

    @Override
    public void request(SignUpRequest request) {
        presenter.showProgress(RequestType.SETUP_PASSWORD);
        // A new service and HTTP client are built for each request.
        ApiService apiService = new ServiceFactory().build(new OkHttpClientFactory().build())
                .create(ApiService.class);
        call = apiService.setupPassword(request);
        call.enqueue(this);
    }
}
