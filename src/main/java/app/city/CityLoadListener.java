/*
 * View callback that receives the loaded list of cities on success.
 */
package app.city;

import base.BaseView;

import java.util.List;

import city.City;

public interface CityLoadListener extends BaseView {
    void onCityLoadSuccess(List<City> cityList);
}
