/*
 * Presenter contract that adds posting a city-list request to the base presenter.
 */
package cities;

import base.BasePresenter;
import city.CityRequest;

public interface CitiesContract extends BasePresenter {
  void postDataForCity(CityRequest cityRequest);
}
