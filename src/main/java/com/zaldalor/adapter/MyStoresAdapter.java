/*
 * Lists the user's saved stores in a RecyclerView and opens a store's detail screen when a row is
 * tapped. onCreateViewHolder gives each StoreViewHolder a StoreClickListener that maps the tapped
 * position to a store id and starts StoreDetailActivity for a result. onBindViewHolder fills
 * vendor, store name and first address line, then joins city, state and zip code into a second
 * address line.
 */
package com.zaldalor.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.storelocator.StoreInfo;
import com.zaldalor.SearchedStore.StoreDetailActivity;
import com.zaldalor.quesada.R;

import java.util.ArrayList;
import java.util.List;

public class MyStoresAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Replaced by the caller's list in the constructor, so this adapter reads that same list.
     */
    private List<StoreInfo> stores = new ArrayList();

    interface StoreClickListener {
        void onStoresItemClicked(View view, int i);
    }

    public class StoreViewHolder extends RecyclerView.ViewHolder {
        TextView addressDetailsView;
        TextView addressView;
        TextView storeNameView;
        TextView vendorNameView;

        /**
         * The click handler reads getAdapterPosition at tap time, so it follows moves made after
         * binding.
         */
        public StoreViewHolder(View itemView, final StoreClickListener storeListener) {
            super(itemView);
            this.vendorNameView = (TextView) itemView.findViewById(R.id.recyclerview_my_stores_vendor_name);
            this.storeNameView = (TextView) itemView.findViewById(R.id.recyclerview_my_stores_address);
            this.addressView = (TextView) itemView.findViewById(R.id.recyclerview_my_stores_address_details);
            this.addressDetailsView = (TextView) itemView.findViewById(R.id.recyclerview_my_stores_address_details2);
            itemView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // Rows without a position, such as one being removed, are ignored instead of
                    // indexing stores with NO_POSITION.
                    if (StoreViewHolder.this.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    storeListener.onStoresItemClicked(view, StoreViewHolder.this.getAdapterPosition());
                }
            });
        }
    }

    public MyStoresAdapter(Context context, List<StoreInfo> stores) {
        this.context = context;
        this.stores = stores;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Every row uses the same type, so onCreateViewHolder ignores viewType.
     */
    public int getItemViewType(int position) {
        return 1;
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = this.inflater.inflate(R.layout.recyclerview_my_stores_item, parent, false);
        return new StoreViewHolder(view, new StoreClickListener() {
            public void onStoresItemClicked(View v, int position) {
                // The store id is sent as a String under "store_id", and the result is requested
                // with code 101. The context must be an Activity, or the cast throws.
                Intent storeDetails = new Intent(MyStoresAdapter.this.context, StoreDetailActivity.class);
                storeDetails.putExtra("store_id", String.valueOf(((StoreInfo) MyStoresAdapter.this.stores.get(position)).getStoreId()));
                ((Activity) MyStoresAdapter.this.context).startActivityForResult(storeDetails, 101);
            }
        });
    }

    public int getItemCount() {
        return this.stores.size();
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof StoreViewHolder) {
            StoreInfo store = (StoreInfo) this.stores.get(position);
            StoreViewHolder storeViewHolder = (StoreViewHolder) holder;
            storeViewHolder.vendorNameView.setText(store.getVendorName());
            storeViewHolder.storeNameView.setText(store.getStoreName());
            storeViewHolder.addressView.setText(store.getAddress1());
            // City is followed by ", " and state by a space. "Austin", "TX", "78701" gives
            // "Austin, TX 78701"; with no state it gives "Austin, 78701"; with no zip code it ends
            // in "TX " with a trailing space.
            String address = "";
            if (store.getCity() != null && !store.getCity().isEmpty()) {
                address = address + store.getCity() + ", ";
            }
            if (store.getState() != null && !store.getState().isEmpty()) {
                address = address + store.getState() + " ";
            }
            // Empty or null parts are skipped, so a store with none of the three shows an empty
            // line.
            if (store.getZipcode() != null && !store.getZipcode().isEmpty()) {
                address = address + store.getZipcode();
            }
            storeViewHolder.addressDetailsView.setText(address);
        }
    }
}
