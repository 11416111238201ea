package base;

import com.zaldalor.pojo.ApiStatus;

import app.request2.RequestType;

/**
 * What a presenter reports to its screen. Every callback has an empty default, since many screens
 * leave some of them out.
 */
public interface BaseView {

    default void showProgress(RequestType requestType) {
    }

    default void dismissProgress(RequestType requestType) {
    }

    default void onInvalidResponse(RequestType requestType, ApiStatus apiStatus) {
    }

    default void onServerNetworkIssue(RequestType requestType, ApiStatus apiStatus) {
    }

    default void onAuthFailure() {
    }
}
