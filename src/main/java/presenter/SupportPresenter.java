package presenter;

import com.zaldalor.Register.VendorLocation;

import base.BasePresenter;

public interface SupportPresenter extends BasePresenter {

    /**
     * Loads the support contact details and issue types for the given vendor and language.
     */
    void request(VendorLocation request);
}
