/*
 * Contract for sending a BrandRequest, extending the base presenter contract.
 */
package app.interest.network;

import com.zaldalor.Interest.Model.BrandRequest;

import base.BasePresenter;

public interface BrandSettingRequester extends BasePresenter {
    void request(BrandRequest contact);
}
