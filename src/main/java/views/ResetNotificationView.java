package views;

import base.BaseView;

import com.zaldalor.pojo.ApiStatus;

public interface ResetNotificationView extends BaseView {
    /**
     * Called with the server status once resetNotification succeeds.
     */
    void onResetSuccess(ApiStatus apiStatus);
}
