/*
 * View callbacks for a city search: one receives the matching cities, the other a no-match
 * message.
 */
package citysearch;

import base.BaseView;

import com.zaldalor.Search.MatchingCities.Model.MatchingCity;

import java.util.List;

public interface CitySearchView extends BaseView {
    void onSuccessMatchingCities(List<MatchingCity> data);

    void onNoCityFound(String message);
}
