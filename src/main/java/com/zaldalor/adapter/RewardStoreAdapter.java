/*
 * Binds a list of reward stores into a RecyclerView and adds one extra footer row after them.
 * Positions below the store count use view type 1 and a store row. The last position uses type 0
 * and the footer layout, whose view is kept so callers can show or hide it later. Store rows grey
 * out expired stores, join city, state and zip into one line, and show a distance only when a
 * location was given. Tapping a row hands that store to the listener.
 */
package com.zaldalor.adapter;

import android.content.Context;
import android.location.Location;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaldalor.SearchedStore.Model.RewardStore;
import com.zaldalor.quesada.R;

import app.listener.RewardStoreItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class RewardStoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    RewardStoreItemClickListener listener;
    LayoutInflater inflater;
    Context context;
    private List<RewardStore> stores;
    Location location;
    private View footerView;

    public RewardStoreAdapter(Context context, List<RewardStore> stores, Location location, RewardStoreItemClickListener listener) {
        this.stores = new ArrayList<>();
        this.context = context;
        // The caller's list is held by reference, so changes to it appear once the adapter is
        // notified.
        this.stores = stores;
        this.location = location;
        inflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // One more than the store count, for the footer; an empty store list still yields one row,
        // the footer.
        return stores.size() + 1;
    }


    @Override
    public int getItemViewType(int position) {
        // Example: with 3 stores, positions 0 to 2 are type 1 (stores) and position 3 is type 0
        // (the footer).
        return (position < stores.size()) ? 1 : 0;
    }

    /**
     * Has no effect until onCreateViewHolder has built the footer view.
     */
    public void hideViewHolderFooter() {
        if (footerView != null) {
            footerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof RewardStoreViewHolder) {
            RewardStore lm = stores.get(position);

            // The expiry flag is a string; "true" in any casing gives grey, and any other value
            // gives white. Both branches set a colour because holders are reused between rows.
            if (lm.getIs_expired().equalsIgnoreCase("true")) {
                ((RewardStoreViewHolder) holder).container.setBackgroundColor(context.getResources().getColor(R.color.light_grey));
            } else {
                ((RewardStoreViewHolder) holder).container.setBackgroundColor(context.getResources().getColor(R.color.white));
            }
            ((RewardStoreViewHolder) holder).nameView.setText(lm.getStore_name());

            // Example: city X, state Y and zip 12345 give "X, Y 12345"; an empty or null part is
            // left out together with its separator.
            String cityStateZip = "";
            if (lm.getCity() != null && !lm.getCity().isEmpty())
                cityStateZip += lm.getCity() + ", ";

            if (lm.getState() != null && !lm.getState().isEmpty())
                cityStateZip += lm.getState() + " ";

            if (lm.getZipcode() != null && !lm.getZipcode().isEmpty())
                cityStateZip += lm.getZipcode();

            ((RewardStoreViewHolder) holder).addressView.setText(lm.getAddress1());
            ((RewardStoreViewHolder) holder).cityView.setText(cityStateZip);

            // A distance is shown only when a location was passed in, but the number itself comes
            // from the store's distance_km string.
            if (location != null) {
                // A distance_km string that is not numeric throws NumberFormatException here,
                // before the -1 check.
                Double val = Double.parseDouble(lm.getDistance_km());

                // Exactly "-1" hides the distance and its unit.
                if(lm.getDistance_km().equalsIgnoreCase("-1")){
                    ((RewardStoreViewHolder) holder).distanceView.setVisibility(View.GONE);
                    ((RewardStoreViewHolder) holder).unitView.setVisibility(View.GONE);

                }else{
                    ((RewardStoreViewHolder) holder).distanceView.setVisibility(View.VISIBLE);
                    ((RewardStoreViewHolder) holder).unitView.setVisibility(View.VISIBLE);

                    // Example: "0.35" is under 1, so it shows as "350 meters"; "2.46" shows as
                    // "2.5 km".
                    if (val < 1) {
                        ((RewardStoreViewHolder) holder).distanceView.setText(String.format("%.0f", Float.parseFloat(lm.getDistance_km()) * 1000));
                        ((RewardStoreViewHolder) holder).unitView.setText("meters");
                    } else {
                        ((RewardStoreViewHolder) holder).distanceView.setText(String.format("%.1f", Float.parseFloat(lm.getDistance_km())));
                        ((RewardStoreViewHolder) holder).unitView.setText("km");
                    }
                }
            } else {
                ((RewardStoreViewHolder) holder).distanceView.setVisibility(View.GONE);
                ((RewardStoreViewHolder) holder).unitView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Type 1 gets a store row; any other type gets the footer, and the new footer view
        // replaces the stored one.
        if (viewType == 1) {
            View view = inflater.inflate(R.layout.recyclerview_reward_store, parent, false);
            holder = new RewardStoreViewHolder(view);
        } else {
            footerView = inflater.inflate(R.layout.common_footer, parent, false);
            holder = new FooterViewHolder(footerView);
        }
        return holder;
    }

    /**
     * Unlike hideViewHolderFooter, this has no null check, so the footer must already have been
     * created.
     */
    public void showViewHolderFooter() {
        footerView.setVisibility(View.VISIBLE);
    }

    /**
     * Looks up the row's views once and starts with the distance fields hidden; onBindViewHolder
     * decides whether to show them.
     */
    public class RewardStoreViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView nameView;
        TextView addressView;
        TextView cityView;
        TextView distanceView;
        TextView unitView;
        RelativeLayout container;

        public RewardStoreViewHolder(View view) {
            super(view);
            container = (RelativeLayout) view.findViewById(R.id.recyclerview_reward_store_parent_layout);
            nameView = (TextView) view.findViewById(R.id.recyclerview_reward_store_business_name);
            addressView = (TextView) view.findViewById(R.id.recyclerview_reward_store_primary_address);
            cityView = (TextView) view.findViewById(R.id.recyclerview_reward_store_primary_address2);
            distanceView = (TextView) view.findViewById(R.id.recyclerview_reward_store_list_km_show);
            unitView = (TextView) view.findViewById(R.id.recyclerview_reward_store_list_km_show_unit);

            distanceView.setVisibility(View.GONE);
            unitView.setVisibility(View.GONE);

            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // A row with no current adapter position ignores the tap; otherwise the store at that
            // position goes to the listener.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            listener.onRewardStoreItemClicked(stores.get(position));
        }
    }

    /**
     * Holds the footer view that fills the extra last row.
     */
    private class FooterViewHolder extends RecyclerView.ViewHolder {
        public FooterViewHolder(View itemView) {
            super(itemView);
            LinearLayout v = (LinearLayout) itemView.findViewById(R.id.footer);
        }
    }
}
