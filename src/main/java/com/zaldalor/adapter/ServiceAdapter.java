/*
 * Shows store services as rows that only display state: an available service gets a visible icon
 * and enabled text in the primary color, an unavailable one a hidden icon and disabled text in the
 * disable color. Availability comes from StoreService.isStatus, and the context is held to look up
 * those colors.
 */
package com.zaldalor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zaldalor.SearchedStore.Model.StoreService;
import com.zaldalor.quesada.R;

import java.util.List;

public class ServiceAdapter extends RecyclerView.Adapter<ServiceAdapter.ServiceViewHolder> {

    Context context;
    private List<StoreService> services;
    LayoutInflater inflater;

    public ServiceAdapter(Context context, List<StoreService> services) {
        this.context = context;
        this.services = services;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return services.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ServiceViewHolder serviceViewHolder, int i) {
        final StoreService service = services.get(i);
        // Every property is set in both branches since holders are recycled and would otherwise
        // keep the previous service's look.
        if (service.isStatus()) {
            serviceViewHolder.availableIcon.setVisibility(View.VISIBLE);
            serviceViewHolder.nameText.setText(service.getStoreServiceName());
            serviceViewHolder.nameText.setTextColor(context.getResources().getColor(R.color.primary));
            serviceViewHolder.nameText.setEnabled(true);
        } else {
            // INVISIBLE hides the icon but keeps its space in the layout, unlike GONE.
            serviceViewHolder.availableIcon.setVisibility(View.INVISIBLE);
            serviceViewHolder.nameText.setText(service.getStoreServiceName());
            serviceViewHolder.nameText.setTextColor(context.getResources().getColor(R.color.disableColor));
            serviceViewHolder.nameText.setEnabled(false);
        }

        serviceViewHolder.itemView.setTag(service);
    }

    @NonNull
    @Override
    public ServiceViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = inflater.inflate(R.layout.recyclerview_store_service, viewGroup, false);
        return new ServiceViewHolder(view);
    }

    public class ServiceViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView nameText;
        ImageView availableIcon;


        public ServiceViewHolder(@NonNull View view) {
            super(view);
            nameText = view.findViewById(R.id.recyclerview_service_name);
            availableIcon = view.findViewById(R.id.recyclerview_service_available);


            // Rows register a click listener whose onClick body is empty, so taps have no effect.
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {


        }
    }
}
