package app.callback;

import base.BaseView;
import merchant.MerchantResponse;

public interface MerchantCallback extends BaseView {

    /**
     * Called with the merchant settings once GetMerchantSetting answers OK.
     */
    void onSuccess(MerchantResponse merchantResponse);
}
