/*
 * Presenter contract for looking up cities that match a search request.
 */
package app.matchingcities;

import com.zaldalor.Search.MatchingCities.Model.MatchingCitiesRequest;

import base.BasePresenter;

public interface MatchingCitiesPresenter extends BasePresenter
{
    void request(MatchingCitiesRequest request);
}
