/*
 * Lists stores inside a caller's AlertDialog for picking one. A tap writes the chosen store's name
 * into the caller's TextView, dismisses the dialog, then reports the position to the
 * StoreSelectListener. The dialog and text view are fixed at construction with no setter, so both
 * must be non-null by the time a row is tapped. StoreViewHolder passes its adapter position to the
 * StoreItemClickListener built in onCreateViewHolder, which looks up the Store.
 */
package com.zaldalor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.zaldalor.quesada.R;

import java.util.ArrayList;
import java.util.List;

import store.Store;

public class StoreSelectAdapter extends RecyclerView.Adapter<StoreSelectAdapter.StoreViewHolder> {

    private List<Store> stores = new ArrayList<>();
    LayoutInflater inflater;
    private AlertDialog dialog;
    private TextView storeNameView;
    StoreSelectListener listener;

    public StoreSelectAdapter(Context context, List<Store> stores, StoreSelectListener listener, AlertDialog dialog, TextView storeNameView) {
        this.stores = stores;
        inflater = LayoutInflater.from(context);
        this.dialog = dialog;
        this.storeNameView = storeNameView;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return stores.size();
    }

    @Override
    public void onBindViewHolder(@NonNull StoreViewHolder holder, int position) {
        final Store store = stores.get(position);
        holder.storeNameText.setText(store.getStore_name());
        holder.itemView.setTag(store);
    }

    @NonNull
    @Override
    public StoreViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = inflater.inflate(R.layout.recyclerview_feedback_store, viewGroup, false);
        return new StoreViewHolder(view, new StoreItemClickListener() {
            @Override
            public void storeItemClicked(View v, int position) {
                Store store = stores.get(position);
                storeNameView.setText(store.getStore_name());
                dialog.dismiss();
                // Reports the position, not the Store, so the caller must index the same list, in
                // the same order, that it passed in.
                listener.setSelectedStore(position);
            }
        });
    }

    /**
     * Its click handler is an anonymous class set in the constructor, holding the
     * StoreItemClickListener given by onCreateViewHolder.
     */
    class StoreViewHolder extends RecyclerView.ViewHolder {
        TextView storeNameText;


        public StoreViewHolder(@NonNull View view, final StoreItemClickListener listener) {
            super(view);
            storeNameText = view.findViewById(R.id.recyclerview_feedback_store_name);


            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Ignores taps on a holder with no adapter position, which would make
                    // stores.get fail with -1.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    listener.storeItemClicked(v, getAdapterPosition());
                }
            });
        }
    }

    interface StoreItemClickListener {
        public void storeItemClicked(View v, int position);
    }


    /**
     * Implemented by the caller to receive the chosen index.
     */
    public interface StoreSelectListener{
        public void setSelectedStore(int storePosition);
    }
}
