/*
 * Shows store summaries in a RecyclerView, each row giving the store name and its address block.
 * The caller's list is held by reference and read on every bind, so changes to it appear after a
 * notify call. Each row registers a click handler, but onClick has an empty body, so taps do
 * nothing.
 */
package com.zaldalor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaldalor.SearchedStore.Model.StoreSummary;
import com.zaldalor.quesada.R;

import java.util.List;

public class StoreListAdapter extends RecyclerView.Adapter<StoreListAdapter.StoreListViewHolder> {
    LayoutInflater inflater;
    private List<StoreSummary> items;

    public StoreListAdapter(Context context, List<StoreSummary> items) {
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(StoreListViewHolder holder, int position) {
        StoreSummary s = items.get(position);
        holder.nameView.setText(s.getStoreName());
        holder.addressView.setText(s.getAddress_block());
        // The summary is tagged on the row view so code holding the view can get its store back.
        holder.itemView.setTag(s);
    }

    @Override
    public StoreListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.dialog_recyclerview_store_list, parent, false);
        return new StoreListViewHolder(view);
    }

    /**
     * Finds the name and address views once, when the row is built.
     */
    public class StoreListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView nameView;
        TextView addressView;


        public StoreListViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.recyclerview_store_list_name);
            addressView = (TextView) itemView.findViewById(R.id.recyclerview_store_list_address);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {

        }
    }
}
