package app.countriesview;

import java.util.List;

import base.BaseView;
import country.Country;

public interface CountriesView extends BaseView {

    /**
     * Called with the country list once countriesList answers OK.
     */
    void onCountriesSuccess(List<Country> countries);
}
