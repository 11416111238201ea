/*
 * Supplies a list or dropdown with city labels and filters them by name prefix. cities is what
 * getCount, getItem and getView read; allCities is the fixed snapshot. CityFilter builds its
 * results from allCities on a worker thread and swaps them into cities on the UI thread, while
 * resetData and clear reset or empty cities directly without notifying.
 */
package com.zaldalor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.zaldalor.Search.MatchingCities.Model.MatchingCity;
import com.zaldalor.quesada.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows matching cities and narrows them by name prefix. allCities is a snapshot copied at
 * construction; it backs every filter result and resetData.
 */
public class MatchingCityAdapter extends BaseAdapter implements Filterable {
    LayoutInflater inflater;
    /**
     * The initial empty list is replaced in the constructor by the caller's list, so clear() also
     * empties the caller's list but never the snapshot.
     */
    private List<MatchingCity> cities = new ArrayList();
    private List<MatchingCity> allCities;
    private CityFilter filter;

    public MatchingCityAdapter(Context context, List<MatchingCity> cities) {
        this.cities = cities;
        this.allCities = new ArrayList(cities);
        this.inflater = LayoutInflater.from(context);
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View v;
        CityViewHolder cityViewHolder;
        // The item is read before the row is set up, so a position outside cities fails before any
        // inflation.
        MatchingCity city = (MatchingCity) this.cities.get(position);
        // The row is inflated only when there is no view to reuse; a reused row gets its holder
        // back from the tag set here.
        if (convertView == null) {
            cityViewHolder = new CityViewHolder();
            v = this.inflater.inflate(R.layout.listview_matching_cities, parent, false);
            cityViewHolder.cityNameView = (TextView) v.findViewById(R.id.listview_matchng_city_name);
            v.setTag(cityViewHolder);
        } else {
            v = convertView;
            cityViewHolder = (CityViewHolder) v.getTag();
        }
        // Each non-empty part is followed by ", ". City "Austin", state "TX" and country "United
        // States" give "Austin, TX, United States"; with an empty state the label becomes "Austin,
        // United States".
        String searchCityName = "";
        if (city.getCity_name() != null && !city.getCity_name().isEmpty()) {
            searchCityName = searchCityName + city.getCity_name() + ", ";
        }
        if (city.getState_code() != null && !city.getState_code().isEmpty()) {
            searchCityName = searchCityName + city.getState_code() + ", ";
        }
        cityViewHolder.cityNameView.setText(searchCityName + city.getCountry_name());
        return v;
    }

    public int getCount() {
        return this.cities.size();
    }

    public MatchingCity getItem(int position) {
        return (MatchingCity) this.cities.get(position);
    }

    /**
     * Ids are positions, so they change whenever filtering changes cities.
     */
    public long getItemId(int position) {
        return (long) position;
    }

    /**
     * Created once and reused, so every filter call runs through the same CityFilter.
     */
    public Filter getFilter() {
        if (this.filter == null) {
            this.filter = new CityFilter();
        }
        return this.filter;
    }

    public void clear() {
        this.cities.clear();
    }

    /**
     * Points cities back at a copy of the construction-time snapshot; no change is notified here.
     */
    public void resetData() {
        this.cities = new ArrayList(this.allCities);
    }


    private class CityViewHolder {
        TextView cityNameView;

        private CityViewHolder() {
        }
    }

    public class CityFilter extends Filter {
        /**
         * Runs off the UI thread. The match is a case-insensitive prefix on the city name only. It
         * scans the full snapshot, so a shorter prefix widens the result again. An empty
         * constraint restores the full snapshot.
         */
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            if (constraint == null || constraint.length() == 0) {
                results.values = new ArrayList(MatchingCityAdapter.this.allCities);
                results.count = MatchingCityAdapter.this.allCities.size();
            } else {
                List filterList = new ArrayList();
                for (MatchingCity city : MatchingCityAdapter.this.allCities) {
                    // Cities with a null name never match. The constraint "mon" matches "Montreal"
                    // and "MONCTON", since both sides are upper-cased.
                    if (city.getCity_name() != null && city.getCity_name().toUpperCase().startsWith(constraint.toString().toUpperCase())) {
                        filterList.add(city);
                    }
                }
                results.values = filterList;
                results.count = filterList.size();
            }
            return results;
        }

        protected void publishResults(CharSequence constraint, FilterResults results) {
            // When nothing matches, cities keeps the previous results and the view is only
            // invalidated. If "Paris" and "Parma" are showing and the prefix becomes "pax", cities
            // still holds both.
            if (results.count == 0) {
                MatchingCityAdapter.this.notifyDataSetInvalidated();
                return;
            }
            // The list built by performFiltering replaces cities, so the caller's original list is
            // no longer referenced after the first non-empty result.
            MatchingCityAdapter.this.cities = (List) results.values;
            MatchingCityAdapter.this.notifyDataSetChanged();
        }
    }
}
