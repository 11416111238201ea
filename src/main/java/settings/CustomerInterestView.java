/*
 * View contract notified with the API status after customer interests are saved.
 */
package settings;

import com.zaldalor.pojo.ApiStatus;

import base.BaseView;

public interface CustomerInterestView extends BaseView{
    void onSetCustomerInterestSuccess(ApiStatus status);
}
