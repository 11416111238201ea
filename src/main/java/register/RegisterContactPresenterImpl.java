/*
 * Registers a contact through an RxJava Observable from ApiService and acts as its Observer.
 * request subscribes on a new thread and observes on the Android main thread, so the view methods
 * called from onNext and onError run on the UI thread. An "OK" response is turned into a
 * UserAccount and sent, with push settings and modules, to navigateToHome. A "FAIL" response
 * becomes an invalid-response error, and any other status or stream error becomes a server or
 * network issue. The subscription field links request to onScreenPause, which cancels delivery
 * when the screen pauses.
 */
package register;

import android.util.Log;

import com.zaldalor.Register.Model.RegisterResponse;
import com.zaldalor.Register.Model.RegistrationForm;
import com.zaldalor.pojo.ApiStatus;
import com.zaldalor.pojo.UserAccount;
import com.zaldalor.wiring.ApiService;
import com.zaldalor.wiring.OkHttpClientFactory;

import okhttp3.OkHttpClient;

import rx.Observer;
import rx.Subscription;

import app.network.ServiceFactory;
import app.request2.RequestType;
import registration.RegisterView;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RegisterContactPresenterImpl implements RegisterContactPresenter, Observer<RegisterResponse> {
    private RegisterView view;
    private Subscription subscription;

    public RegisterContactPresenterImpl(RegisterView view) {
        this.view = view;
    }

    @Override
    public void onError(Throwable e) {
        // A stream error, such as a network or parse failure, is always reported as a server or
        // network issue, and the throwable is not passed on.
        view.dismissProgress(RequestType.REGISTER_CONTACT);
        view.onServerNetworkIssue(RequestType.REGISTER_CONTACT, new ApiStatus("Server/Network Issue","Server/Network Issue"));
    }

    @Override
    public void onScreenPause() {
        view.dismissProgress(RequestType.REGISTER_CONTACT);
        // The null check covers a pause that happens before request has ever subscribed.
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    @Override
    public void request(RegistrationForm signUpRequest) {
        Log.d("devsignup","insidecall");

        view.showProgress(RequestType.REGISTER_CONTACT);
        OkHttpClient client = new OkHttpClientFactory().build();
        ServiceFactory factory = new ServiceFactory();
        ApiService service = factory.build(client).create(ApiService.class);
        // Network work runs on a newly created thread, and results are delivered on the main
        // thread. Keeping the Subscription is what lets onScreenPause cancel delivery.
        subscription = service.registerContact(signUpRequest)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this);
    }

    /**
     * Nothing is needed here, because every status branch in onNext already dismisses the
     * progress.
     */
    @Override
    public void onCompleted() {

    }

    @Override
    public void onNext(RegisterResponse registerResponse) {
        // Status codes are compared case-insensitively, so "ok" and "Fail" match as well.
        if ("OK".equalsIgnoreCase(registerResponse.getStatus())) {
            view.dismissProgress(RequestType.REGISTER_CONTACT);
            String address = registerResponse.getData().getAddress();
            String address2 = registerResponse.getData().getAddress2();
            String auth_key = registerResponse.getData().getAuth_key();
            String city = registerResponse.getData().getCity();
            String contact_id = registerResponse.getData().getContact_id();
            String country = registerResponse.getData().getCountry();
            String country_name = registerResponse.getData().getCountry_name();
            // The response does not supply a date of birth, so dob, dob_div and
            // preferred_store_pos_id are set to empty strings.
            String dob = "";
            String dob_div = "";
            String email = registerResponse.getData().getEmail();
            String fax = registerResponse.getData().getFax();
            String first_name = registerResponse.getData().getFirst_name();
            String gender = registerResponse.getData().getGender();
            String last_name = registerResponse.getData().getLast_name();
            String phone = registerResponse.getData().getPhone();
            String profile_image = registerResponse.getData().getProfile_image();
            String state = registerResponse.getData().getState();
            String state_name = registerResponse.getData().getState_name();
            String title = registerResponse.getData().getTitle();
            String vendor_id = registerResponse.getData().getVendor_id();
            String zipcode = registerResponse.getData().getZipcode();
            String qrcode_prefix_text = registerResponse.getData().getQrcode_prefix_text();
            String acount_confirmed = registerResponse.getData().getAcount_confirmed();
            String phone_confirmed = registerResponse.getData().getPhone_confirmed();
            String has_phone = registerResponse.getData().getHas_phone();
            String apartment_number = registerResponse.getData().getApartment_number();
            String buzzer_number = registerResponse.getData().getBuzzer_number();
            String preferred_store_pos_id = "";

            // Arguments are matched to the UserAccount constructor by position, so their order
            // must follow its parameter list; the last two are a fixed empty string and false.
            UserAccount account = new UserAccount(address, address2, auth_key, city, contact_id,
                    country, country_name, dob, dob_div, email, fax, first_name, gender, last_name,
                    phone, profile_image, state, state_name, title, vendor_id, zipcode,
                    qrcode_prefix_text, acount_confirmed, phone_confirmed, has_phone,apartment_number,buzzer_number,preferred_store_pos_id,"",false);
            view.navigateToHome(account,registerResponse.getData().getPushSettingsList(),registerResponse.getData().getModuleList());
        } else if ("FAIL".equalsIgnoreCase(registerResponse.getStatus())) {
            view.dismissProgress(RequestType.REGISTER_CONTACT);
            view.onInvalidResponse(RequestType.REGISTER_CONTACT, new ApiStatus(registerResponse.getMessage(), registerResponse.getStatus()));
        } else {
            view.dismissProgress(RequestType.REGISTER_CONTACT);
            // A status other than "OK" or "FAIL" is treated as a server or network issue.
            view.onServerNetworkIssue(RequestType.REGISTER_CONTACT, new ApiStatus("Server/Network Issue", "Server/Network Issue"));
        }
    }

}
