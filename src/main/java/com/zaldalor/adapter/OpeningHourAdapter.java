/*
 * Shows a list of trading hours in a RecyclerView with one header row placed ahead of the data
 * rows. getItemViewType gives position 0 type 0, which onCreateViewHolder inflates as the title
 * layout. Every later position gets type 1 and is bound from the list entry one index back.
 * getItemCount adds one for the header, so an empty list still produces a single row. The list
 * passed to the constructor is held by reference and read again on each bind.
 */
package com.zaldalor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaldalor.SearchedStore.Model.TradingHours;
import com.zaldalor.quesada.R;

import java.util.List;

public class OpeningHourAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference, not copied: row n (for n >= 1) shows entry n - 1 of the caller's list.
     */
    private List<TradingHours> openingHours;
    /**
     * View type for every row after the header; nothing reassigns it, so data rows always use type
     * 1.
     */
    private int itemViewType = 1;
    private LayoutInflater inflater;

    public OpeningHourAdapter(Context context, List<TradingHours> openingHours) {
        this.openingHours = openingHours;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder vh = null;

        if(viewType == 0) {
            View titleView = inflater.inflate(R.layout.recyclerview_opening_hour_title, viewGroup, false);
            vh = new TitleViewHolder(titleView);
        } else {
            View opeingHourView = inflater.inflate(R.layout.recyclerview_opening_hour, viewGroup, false);
            vh = new OpeningHourViewHolder(opeingHourView);
        }

        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder recyclerViewHorder, int position) {
        if(recyclerViewHorder instanceof OpeningHourViewHolder) {
            // The header occupies position 0, so the index shifts down by one: with seven entries
            // there are eight rows, and position 3 binds openingHours.get(2).
            TradingHours tradingHours = openingHours.get(position - 1);
            // Text is set when both the open and the close hour are non-null and non-empty, and cleared otherwise.
            OpeningHourViewHolder openingHourViewHolder = (OpeningHourViewHolder) recyclerViewHorder;
            if(tradingHours.getOpenHour() != null && !tradingHours.getOpenHour().isEmpty() &&
                    tradingHours.getCloseHour() != null && !tradingHours.getCloseHour().isEmpty()) {
                // The day title is trimmed without a null check, so a day with both hours present
                // must have a non-null title.
                openingHourViewHolder.dayView.setText(tradingHours.getDayTitle().trim());
                openingHourViewHolder.openTimeView.setText(tradingHours.getOpenHour().trim());
                openingHourViewHolder.closeTimeView.setText(tradingHours.getCloseHour().trim());
            } else {
                // The day is blanked together with the hours, so a recycled holder keeps no text
                // from the entry it showed before.
                openingHourViewHolder.dayView.setText("");
                openingHourViewHolder.openTimeView.setText("");
                openingHourViewHolder.closeTimeView.setText("");
            }
            // The tag is set in both branches, so every data row carries its TradingHours entry.
            recyclerViewHorder.itemView.setTag(tradingHours);
        }
    }

    @Override
    public int getItemCount() {
        return openingHours.size() + 1;
    }

    public class OpeningHourViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView dayView, openTimeView, closeTimeView;

        public OpeningHourViewHolder(View itemView) {
            super(itemView);
            dayView = itemView.findViewById(R.id.dayOfWeek);
            openTimeView = itemView.findViewById(R.id.opening_time_hour);
            closeTimeView = itemView.findViewById(R.id.closing_time_hour);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {

        }
    }

    public class TitleViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TitleViewHolder(View itemView) {
            super(itemView);
            // These lookups set no text, so the header shows whatever its layout defines.
            TextView dayTitleView = itemView.findViewById(R.id.dayOfWeekTitle);
            TextView openTimeTitleView = itemView.findViewById(R.id.open_time_title);
            TextView closeTimeTitleView = itemView.findViewById(R.id.close_time_title);
        }

        @Override
        public void onClick(View view) {

        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header; any other position returns itemViewType.
        if(position == 0) return 0;

        return itemViewType;
    }

}
