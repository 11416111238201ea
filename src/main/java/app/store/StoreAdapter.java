/*
 * Shows one RecyclerView row per RewardStore and passes a tapped store to a StorePresenter.
 * onCreateViewHolder inflates the row layout, and StoreViewHolder looks up its five text views
 * once and registers itself as the row's click listener. onBindViewHolder then fills those views
 * for a position. The list, presenter and location are set in the constructor and never replaced.
 * The location only decides whether a distance may show; its coordinates are never read.
 */
package app.store;

import android.content.Context;
import android.location.Location;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaldalor.SearchedStore.Model.RewardStore;
import com.zaldalor.quesada.R;

import java.util.List;

/**
 * Preferred-store rows: name, address, city/state/zip and, when a location is known, the distance.
 * A tap hands the store to the StorePresenter.
 */
public class StoreAdapter extends RecyclerView.Adapter<StoreAdapter.StoreViewHolder> {
    /**
     * The same list is read by getItemCount, onBindViewHolder and onClick, so all three must see
     * it in the same state.
     */
    private List<RewardStore> stores;
    LayoutInflater inflater;
    StorePresenter presenter;
    Location location;

    public StoreAdapter(Context context, List<RewardStore> stores, StorePresenter presenter, Location location) {
        this.stores = stores;
        this.presenter = presenter;
        this.location = location;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return stores.size();
    }

    @Override
    public void onBindViewHolder(StoreViewHolder holder, int position) {
        RewardStore store = stores.get(position);
        holder.nameView.setText(store.getStore_name());
        holder.addressView.setText(store.getAddress1());

        // Each part is added only when present. For example, city "Springfield", state "IL" and
        // zip "62701" give "Springfield, IL 62701". With no zip the result is "Springfield, IL "
        // with a trailing space.
        String cityStateZip = "";
        if (store.getCity() != null && !store.getCity().isEmpty())
            cityStateZip += store.getCity() + ", ";
        if (store.getState() != null && !store.getState().isEmpty())
            cityStateZip += store.getState() + " ";
        if (store.getZipcode() != null && !store.getZipcode().isEmpty())
            cityStateZip += store.getZipcode();
        holder.cityView.setText(cityStateZip);

        // The distance shows only with a known location and a usable distance; "-1" marks an
        // unknown one.
        String distance = store.getDistance_km();
        if (location != null && distance != null && !distance.isEmpty() && !distance.equalsIgnoreCase("-1")) {
            float km;
            // An unparsable distance string becomes -1, so it falls into the hidden branch below.
            try {
                km = Float.parseFloat(distance);
            } catch (NumberFormatException e) {
                km = -1;
            }
            if (km < 0) {
                holder.distanceView.setVisibility(View.GONE);
                holder.unitView.setVisibility(View.GONE);
            } else if (km < 1) {
                holder.distanceView.setText(String.format("%.0f", km * 1000));
                holder.unitView.setText("meters");
                holder.distanceView.setVisibility(View.VISIBLE);
                holder.unitView.setVisibility(View.VISIBLE);
            } else {
                holder.distanceView.setText(String.format("%.1f", km));
                holder.unitView.setText("km");
                holder.distanceView.setVisibility(View.VISIBLE);
                holder.unitView.setVisibility(View.VISIBLE);
            }
        } else {
            // Both views are hidden here because a recycled row may still show the distance of an
            // earlier store.
            holder.distanceView.setVisibility(View.GONE);
            holder.unitView.setVisibility(View.GONE);
        }
    }

    @Override
    public StoreViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.recyclerview_reward_store, parent, false);
        return new StoreViewHolder(view);
    }

    public class StoreViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView nameView;
        TextView addressView;
        TextView cityView;
        TextView distanceView;
        TextView unitView;

        public StoreViewHolder(View view) {
            super(view);
            nameView = (TextView) view.findViewById(R.id.recyclerview_reward_store_business_name);
            addressView = (TextView) view.findViewById(R.id.recyclerview_reward_store_primary_address);
            cityView = (TextView) view.findViewById(R.id.recyclerview_reward_store_primary_address2);
            distanceView = (TextView) view.findViewById(R.id.recyclerview_reward_store_list_km_show);
            unitView = (TextView) view.findViewById(R.id.recyclerview_reward_store_list_km_show_unit);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            int position = getAdapterPosition();
            // The position is NO_POSITION while the row is being removed or is waiting for a
            // layout, so such a tap is dropped.
            if (position != RecyclerView.NO_POSITION) {
                presenter.getSelectedPreferStore(stores.get(position));
            }
        }
    }
}
