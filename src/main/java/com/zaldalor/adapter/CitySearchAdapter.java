/*
 * Shows cities by name in a RecyclerView and narrows them by a name prefix through Filterable. Two
 * lists are kept: cities, which rows are drawn from, and allCities, the full set the filter
 * searches. CityFilter builds the matches in performFiltering, which Filter runs off the main
 * thread, then publishResults swaps them into cities and redraws. A tap travels from
 * CityViewHolder through the CityItemListener made in onCreateViewHolder to the
 * CitySelectionListener, with the City now at that position.
 */
package com.zaldalor.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zaldalor.quesada.R;

import java.util.ArrayList;
import java.util.List;

import app.location.CitySelectionListener;
import city.City;

public class CitySearchAdapter extends RecyclerView.Adapter<CitySearchAdapter.CityViewHolder> implements Filterable {

    /**
     * Starts as the caller's own list and is later replaced by the filter's result list or by
     * allCities.
     */
    private List<City> cities;
    /**
     * A copy taken at construction, so later changes to the caller's list do not reach filter
     * results.
     */
    private List<City> allCities;
    LayoutInflater inflater;
    CitySelectionListener listener;
    private CityFilter filter;

    public CitySearchAdapter(Context context, List<City> cities, CitySelectionListener listener) {
        this.cities = cities;
        this.allCities = new ArrayList<>(cities);
        this.listener = listener;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public Filter getFilter() {
        // Created on first use and then reused, so every call gets the same filter.
        if (filter == null) {
            filter = new CityFilter();
        }
        return filter;
    }

    @Override
    public int getItemCount() {
        return cities.size();
    }

    /**
     * Points cities back at the full list without notifying the adapter, so the caller must
     * trigger a redraw for rows to change.
     */
    public void resetData() {
        this.cities = allCities;
    }

    @Override
    public void onBindViewHolder(@NonNull CityViewHolder cityViewHolder, int i) {
        final City city = cities.get(i);
        cityViewHolder.nameText.setText(city.getCity_name());
        cityViewHolder.itemView.setTag(city);
    }

    @NonNull
    @Override
    public CityViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = inflater.inflate(R.layout.recyclerview_city, viewGroup, false);
        return new CityViewHolder(view, new CityItemListener() {
            @Override
            public void onCityItemClicked(View v, int position) {
                // Looks up the city at tap time in the current, possibly filtered, list, so the
                // position matches the row the user saw.
                listener.getSelectedCity(cities.get(position));
            }
        });
    }

    public class CityViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView nameText;
        CityItemListener listener;

        public CityViewHolder(@NonNull View view, CityItemListener listener) {
            super(view);
            this.listener = listener;
            nameText = view.findViewById(R.id.recyclerview_city_name);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // After a data change the holder may have no adapter position; NO_POSITION is -1, and
            // passing it on would make cities.get throw.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            listener.onCityItemClicked(itemView, getAdapterPosition());
        }
    }

    interface CityItemListener {
        public void onCityItemClicked(View v, int position);
    }

    private class CityFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults filterResults = new FilterResults();
            // Example: query "sa" against San Jose, Salem and Boston uppercases both sides and
            // keeps San Jose and Salem; a null or empty query returns allCities itself.
            if (constraint != null && constraint.length() != 0) {
                List<City> tempList = new ArrayList<>();
                // keep all cities whose name starts with the query, ignoring case
                for (City city : allCities) {
                    if (city.getCity_name().toUpperCase().startsWith(constraint.toString().toUpperCase())) {
                        tempList.add(city);
                    }
                }

                filterResults.values = tempList;
                filterResults.count = tempList.size();
            } else {
                filterResults.values = allCities;
                filterResults.count = allCities.size();
            }

            return filterResults;
        }

        @SuppressLint("NotifyDataSetChanged")
        @Override
        protected void publishResults(CharSequence contraint, FilterResults results) {
            if (results.count == 0) {
                notifyDataSetChanged();
            } else {
                cities = (List<City>) results.values;
                notifyDataSetChanged();
            }
        }
    }

}
