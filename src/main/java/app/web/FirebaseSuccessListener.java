/*
 * Callback view interface that receives the ApiStatus of a success event.
 */
package app.web;

import com.zaldalor.pojo.ApiStatus;

import base.BaseView;

public interface FirebaseSuccessListener extends BaseView {
    void onFirebaseSuccess(ApiStatus apiStatus);
}
