/*
 * Lists countries with their name and dialing code and reports a tapped country to a
 * CountryListener. Each holder gets a CountrySelectListener from onCreateViewHolder; on a tap it
 * hands over its current adapter position, and that listener turns the position back into a
 * Country from the countries list before calling selectedCountryCode.
 */
package com.zaldalor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zaldalor.quesada.R;

import java.util.ArrayList;
import java.util.List;

import country.Country;
import countrycode.CountryListener;

public class CountryAdapter extends RecyclerView.Adapter<CountryAdapter.CountryViewHolder> {

    /**
     * The empty list is replaced in the constructor by the caller's list, which the adapter reads
     * without copying.
     */
    List<Country> countries = new ArrayList<>();
    LayoutInflater inflater;
    CountryListener listener;

    public CountryAdapter(Context context, List<Country> countries, CountryListener listener) {
        this.countries = countries;
        this.listener = listener;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return countries.size();
    }

    @Override
    public void onBindViewHolder(@NonNull CountryViewHolder countryViewHolder, int position) {
        Country country = countries.get(position);
        countryViewHolder.nameText.setText(country.getCountry_name());
        // Example: a phone code of 44 shows as "+44".
        countryViewHolder.phoneCodeText.setText("+" + country.getPhone_code());

        // The tag only stores the Country on the row; nothing in this adapter reads it back.
        countryViewHolder.itemView.setTag(country);

    }

    @NonNull
    @Override
    public CountryViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        View view = inflater.inflate(R.layout.recyclerview_countries_phone_format, viewGroup, false);
        CountryViewHolder countryViewHolder = new CountryViewHolder(view, new CountrySelectListener() {
            @Override
            public void onCountriesItemClicked(View view, int position) {
                // The listener gets the Country found at tap time from the adapter's position.
                listener.selectedCountryCode(countries.get(position));
            }
        });
        return countryViewHolder;
    }

    public class CountryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView nameText;
        TextView phoneCodeText;
        CountrySelectListener listener;

        public CountryViewHolder(@NonNull View itemView, CountrySelectListener listener) {
            super(itemView);
            this.listener = listener;
            nameText = itemView.findViewById(R.id.recyclerview_countries_phone_format_country_name);
            phoneCodeText = itemView.findViewById(R.id.recyclerview_countries_phone_format_phone_code);
            itemView.setOnClickListener(this);
        }


        @Override
        public void onClick(View v) {
            // Ignores taps on a row that has no adapter position, such as one being removed, which
            // would otherwise index the list with -1.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            listener.onCountriesItemClicked(v, getAdapterPosition());
        }
    }

    public interface CountrySelectListener {

        public void onCountriesItemClicked(View view, int position);
    }
}
