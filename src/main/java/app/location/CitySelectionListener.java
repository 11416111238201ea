/*
 * Callback through which a chosen City is handed to whoever implements it.
 */
package app.location;

import city.City;

public interface CitySelectionListener {
    void getSelectedCity(City city);
}
