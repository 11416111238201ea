/*
 * View callback that receives the ApiStatus of a successful request.
 */
package app.callbacks;

import base.BaseView;

import com.zaldalor.pojo.ApiStatus;

public interface SuccessListener extends BaseView {
    void onSuccess(ApiStatus apiStatus);
}
