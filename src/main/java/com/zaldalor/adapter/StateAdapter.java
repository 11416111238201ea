/*
 * Lists states in a RecyclerView and narrows them by a case-insensitive name prefix through the
 * Filterable interface. A copy of the starting list is kept as the full set. The filter reads from
 * that copy, swaps the displayed list, then notifies the view. Tapping a row hands the state at
 * that position in the displayed list to the CountryCodeListener.
 */
package com.zaldalor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaldalor.State.Model.State;
import com.zaldalor.quesada.R;

import statelistener.CountryCodeListener;

import java.util.ArrayList;
import java.util.List;

public class StateAdapter extends RecyclerView.Adapter<StateAdapter.StateViewHolder> implements Filterable {
    private List<State> items;
    private List<State> allItems;
    LayoutInflater inflater;
    CountryCodeListener listener;
    private StateFilter filter;

    public StateAdapter(Context context, List<State> items, CountryCodeListener listener) {
        this.items = items;
        // items starts as the caller's list itself, but the full set is a copy, so later changes
        // to the caller's list do not reach filtering.
        this.allItems = new ArrayList<>(items);
        this.listener = listener;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public Filter getFilter() {
        // Built on first request and reused afterwards.
        if (filter == null) {
            filter = new StateFilter();
        }
        return filter;
    }

    public class StateFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults result = new FilterResults();
            // A null or empty constraint returns the whole list.
            if (constraint != null && constraint.length() != 0) {
                List<State> filteredList = new ArrayList<>();
                // Matches are taken from the full list, so a shorter prefix brings back states
                // that a longer one excluded.
                for (State s : allItems) {
                    // Both sides are uppercased, so "ne" matches "New York" and "Nevada".
                    if (s.getState_name().toUpperCase().startsWith(constraint.toString().toUpperCase())) {
                        filteredList.add(s);
                    }
                }
                result.values = filteredList;
                result.count = filteredList.size();
            } else {
                result.values = allItems;
                result.count = allItems.size();
            }
            return result;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // When nothing matches, the list already shown stays in place instead of becoming
            // empty.
            if (results.count == 0) {
                notifyDataSetChanged();
            } else {
                // values is always a List<State>, because performFiltering only ever stores a list
                // of states there.
                items = (List<State>) results.values;
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Points the display back at the full list without notifying the view, so a notify call is
     * needed before the rows redraw.
     */
    public void resetData() {
        items = allItems;

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(StateViewHolder holder, int position) {
        State s = items.get(position);
        holder.nameView.setText(s.getState_name());
        // The state is tagged on the row view, so code holding the view can get its state back.
        holder.itemView.setTag(s);
    }

    @Override
    public StateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.recyclerview_states, parent, false);
        // The handler reads items at tap time, so it picks from whatever list the filter last
        // published.
        return new StateViewHolder(view, new OnStateItemClickListener() {
            @Override
            public void onStateItemClicked(View view, int position) {
                listener.getSelectedState(items.get(position));
            }
        });
    }

    public class StateViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView nameView;
        OnStateItemClickListener listener;


        public StateViewHolder(View itemView, OnStateItemClickListener listener) {
            super(itemView);
            this.listener = listener;
            nameView = (TextView) itemView.findViewById(R.id.recyclerview_state_name);


            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // A row with no adapter position, such as one being removed, ignores the tap.
            if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                listener.onStateItemClicked(itemView, getAdapterPosition());
            }
        }
    }

    /**
     * Carries a row tap from the holder back to the adapter, which turns the position into a
     * state.
     */
    public interface OnStateItemClickListener {
        public void onStateItemClicked(View v, int position);
    }
}
