/*
 * Presenter contract for loading the country list for a vendor location.
 */
package app.countries;

import com.zaldalor.Register.VendorLocation;

import base.BasePresenter;

public interface CountriesRequester extends BasePresenter {
    void requestCountries(VendorLocation location);
}
