/*
 * Turns the result of a check-user call, delivered through RxJava's Observer callbacks, into
 * navigation on the pre-login screen. Each onNext branch and onError first dismiss the CHECK_USER
 * progress indicator. The response status then picks login, password setup, registration or a
 * generic server/network error. onScreenPause also dismisses progress and unsubscribes any held
 * subscription.
 */
package app.checkuser;

import com.zaldalor.pojo.ApiStatus;

import app.model.response.ApiResponse;
import app.request2.RequestType;

import preloginview.PreLoginCallback;

import rx.Observer;
import rx.Subscription;

public class CheckUserPresenter implements CheckUserView, Observer<ApiResponse> {
    private Subscription subscription;
    private PreLoginCallback view;

    public CheckUserPresenter(PreLoginCallback view) {
        this.view = view;
    }

    @Override
    public void onScreenPause() {
        this.view.dismissProgress(RequestType.CHECK_USER);
        if (this.subscription != null) {
            this.subscription.unsubscribe();
        }
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        this.view.dismissProgress(RequestType.CHECK_USER);
        this.view.onServerNetworkIssue(RequestType.CHECK_USER, new ApiStatus("Server/Network Issue", "Server/Network Issue"));
    }

    @Override
    public void onNext(ApiResponse apiResponse) {
        // Statuses are matched ignoring case, so "ok" counts as OK. A null status matches none of
        // the three and ends in the final else as a network issue.
        if ("OK".equalsIgnoreCase(apiResponse.getStatus())) {
            this.view.dismissProgress(RequestType.CHECK_USER);
            // An account that already has a password goes to login, one without goes to password
            // setup, and both get the same response data.
            if (apiResponse.getData().isHas_password()) {
                this.view.navigateToLogin(apiResponse.getData());
            } else {
                this.view.navigateToSetupPassword(RequestType.CHECK_USER, apiResponse.getData());
            }
        } else if ("FAIL".equalsIgnoreCase(apiResponse.getStatus())) {
            this.view.dismissProgress(RequestType.CHECK_USER);
            this.view.navigateToRegister();
        } else if ("NOT_FOUND".equalsIgnoreCase(apiResponse.getStatus())) {
            // NOT_FOUND is handled exactly like FAIL: both send the user to registration.
            this.view.dismissProgress(RequestType.CHECK_USER);
            this.view.navigateToRegister();
        } else {
            this.view.dismissProgress(RequestType.CHECK_USER);
            this.view.onServerNetworkIssue(RequestType.CHECK_USER, new ApiStatus("Server/Network Issue", "Server/Network Issue"));
        }
    }
}
