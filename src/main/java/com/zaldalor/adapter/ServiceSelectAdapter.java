/*
 * Shows store services with checkboxes and reports each check or uncheck, by service id, to a
 * ServiceSelectionListener. The box state lives in uncheckedIds, so a recycled row is redrawn from
 * the set rather than from the old checkbox. Row taps and box taps both end in
 * onServiceCheckedChanged, which updates the set and calls the listener.
 */
package com.zaldalor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zaldalor.StoreServices.Model.StoreService;
import com.zaldalor.quesada.R;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import serviceselection.ServiceSelectionListener;

public class ServiceSelectAdapter extends RecyclerView.Adapter<ServiceSelectAdapter.ServiceCheckViewHolder> {

    private List<StoreService> services;
    /**
     * Holds ids as String.valueOf strings; being a set, adding an id twice keeps one entry, and
     * ids not in it count as checked.
     */
    private final Set<String> uncheckedIds = new HashSet<>();
    LayoutInflater inflater;
    ServiceSelectionListener listener;

    public ServiceSelectAdapter(Context context, List<StoreService> serviceCheckDataList, ServiceSelectionListener listener) {
        this.services = serviceCheckDataList;
        this.listener = listener;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return services.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ServiceCheckViewHolder serviceCheckViewHolder, int i) {
        final StoreService service = services.get(i);
        // Services start checked. The toggled state is not kept on StoreService; the adapter keeps
        // the unchecked ids and also reports every change through the listener.
        serviceCheckViewHolder.checkBox.setOnCheckedChangeListener(null);
        // The listener was cleared just above, so restoring the state here is not reported as a
        // user change. Example: id 7 in uncheckedIds gives an unchecked box and no onUnChecked
        // call.
        serviceCheckViewHolder.checkBox.setChecked(!uncheckedIds.contains(String.valueOf(service.getStoreServiceId())));
        serviceCheckViewHolder.checkBox.setVisibility(View.VISIBLE);
        serviceCheckViewHolder.nameText.setText(service.getStoreServiceName());
        serviceCheckViewHolder.itemView.setTag(service);
        // Set per bind so the lambda holds this row's holder and service; it replaces the listener
        // the holder set on itself, so ServiceCheckViewHolder.onClick does not run for bound rows.
        serviceCheckViewHolder.itemView.setOnClickListener(v -> {
            toggleService(serviceCheckViewHolder, service, v);
        });
        // Attached after the setChecked above, so only later changes reach
        // onServiceCheckedChanged.
        serviceCheckViewHolder.checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            onServiceCheckedChanged(serviceCheckViewHolder, service, buttonView, isChecked);
        });
    }

    /**
     * The setChecked calls here give the box the state it already has, so CompoundButton fires no
     * second event. Example: unchecking id 12 adds "12" to uncheckedIds and calls
     * onUnChecked("12").
     */
    private void onServiceCheckedChanged(final ServiceCheckViewHolder serviceCheckViewHolder, final StoreService service, CompoundButton buttonView, boolean isChecked) {
        if (isChecked){
            serviceCheckViewHolder.checkBox.setChecked(true);
            uncheckedIds.remove(String.valueOf(service.getStoreServiceId()));
            listener.onChecked(String.valueOf(service.getStoreServiceId()));
        }else{
            serviceCheckViewHolder.checkBox.setChecked(false);
            uncheckedIds.add(String.valueOf(service.getStoreServiceId()));
            listener.onUnChecked(String.valueOf(service.getStoreServiceId()));

        }

    }

    /**
     * Row-tap path: it only flips the box and leaves the id bookkeeping to
     * onServiceCheckedChanged.
     */
    private void toggleService(@NonNull final ServiceCheckViewHolder serviceCheckViewHolder, final StoreService service, View v) {
        // setChecked here also runs the checked-change lambda set in onBindViewHolder, which
        // reports the id.
        if (serviceCheckViewHolder.checkBox.isChecked()) {
            serviceCheckViewHolder.checkBox.setChecked(false);
        } else {
            serviceCheckViewHolder.checkBox.setChecked(true);
        }
    }

    @NonNull
    @Override
    public ServiceCheckViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = inflater.inflate(R.layout.dialog_recyclerview_store_service, viewGroup, false);
        return new ServiceCheckViewHolder(view);
    }

    public class ServiceCheckViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView nameText;
        CheckBox checkBox;


        public ServiceCheckViewHolder(@NonNull View view) {
            super(view);
            nameText = view.findViewById(R.id.recyclerview_service_name);
            checkBox = view.findViewById(R.id.recyclerview_service_check_box);

            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {

        }
    }

}
