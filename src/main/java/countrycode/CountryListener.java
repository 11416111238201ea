package countrycode;

import java.util.List;

import country.Country;

public interface CountryListener {
    /**
     * Receives the Country the user chose.
     */
    void selectedCountryCode(Country country);

    /**
     * Receives the first loaded country as the default, with the whole list.
     */
    void defaultCountryCode(Country country, boolean isDefault, List<Country> countries);
}
