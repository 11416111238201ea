package app.brilemex;

import com.zaldalor.pojo.ApiStatus;

import base.BaseView;

public interface BrileMexView extends BaseView {

    /**
     * Receives the API status of a favourite store request that succeeded.
     */
    void onBrileMexSuccess(ApiStatus apiStatus);
}
