package app.merchant;

import app.base.BasePresenter;

import com.zaldalor.Register.VendorLocation;

public interface MerchantListener extends BasePresenter {
    void onGetMerchant(VendorLocation vendorLocation);
}
