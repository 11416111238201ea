/*
 * Contract for loading merchant settings for a vendor location.
 */
package app.merchant;

import base.BasePresenter;

import com.zaldalor.Register.VendorLocation;

public interface MerchantListener extends BasePresenter {
    void onGetMerchant(VendorLocation vendorLocation);
}
