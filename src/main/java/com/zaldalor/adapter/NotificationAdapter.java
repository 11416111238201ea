/*
 * Lists ModuleSetting rows, each with a name, a title and an on/off switch, writes toggles into
 * the ModuleSetting objects and then calls the InterestChangeListener's onChange. A switch flip
 * stores the switch's new state, while a row tap inverts the stored state and rebinds the row. Two
 * flags are involved: isEnabled is the on/off value, and isDisabled locks a setting, which is
 * drawn at half opacity with its switch closed to input and ignores row taps. The first row's
 * title comes from the merchant settings in GlobalState; every other row uses a fixed string
 * resource.
 */
package com.zaldalor.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zaldalor.custom.GlobalState;
import com.zaldalor.pojo.ModuleSetting;
import com.zaldalor.quesada.R;

import java.util.ArrayList;
import java.util.List;

import preferences.InterestChangeListener;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.NotificationViewHolder> {

    List<ModuleSetting> notifications = new ArrayList<>();
    LayoutInflater inflater;
    InterestChangeListener listener;

    public NotificationAdapter(Context context, List<ModuleSetting> moduleSettings, InterestChangeListener listener) {
        this.notifications = moduleSettings;
        this.listener = listener;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return notifications.size();
    }

    @Override
    public void onBindViewHolder(@NonNull NotificationViewHolder notificationViewHolder, int position) {
        final ModuleSetting moduleSetting = notifications.get(position);
        notificationViewHolder.nameText.setText(moduleSetting.getName());
        notificationViewHolder.enableSwitch.setChecked(moduleSetting.isEnabled());
        // Both branches set alpha and the enabled state because holders are recycled; a faded row
        // reused for an unlocked setting would otherwise stay faded.
        if (moduleSetting.isDisabled()) {
            notificationViewHolder.enableSwitch.setAlpha(.5f);
            notificationViewHolder.nameText.setAlpha(.5f);
            notificationViewHolder.titleText.setAlpha(.5f);
            // The switch stops taking user input, though binding still sets its checked state.
            notificationViewHolder.enableSwitch.setEnabled(false);
        } else {
            notificationViewHolder.enableSwitch.setAlpha(1f);
            notificationViewHolder.nameText.setAlpha(1f);
            notificationViewHolder.titleText.setAlpha(1f);
            notificationViewHolder.enableSwitch.setEnabled(true);
        }
        // the first row shows the merchant's promotion e-mail label as its title
        if (position == 0) {
            // Needs GlobalState.instance and its merchant setting loaded before this row binds.
            // Example: a label of Newsletter shows as "(Newsletter)".
            String emailAddress = GlobalState.instance.getMerchantSetting().getPromotion_email_label();
            notificationViewHolder.titleText.setText("(" + emailAddress + ")");

        } else notificationViewHolder.titleText.setText(R.string.preferences_appnotification);
        notificationViewHolder.itemView.setTag(moduleSetting);
    }

    @NonNull
    @Override
    public NotificationViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = inflater.inflate(R.layout.recyclerview_brand_notification, viewGroup, false);
        NotificationViewHolder notificationViewHolder = new NotificationViewHolder(view, new NotificationListener() {
            @Override
            public void onCommunicationSettingCheckBoxClicked(boolean checked, int position) {
                // Either branch stores the switch's new state, so the stored value matches the
                // switch.
                if (checked) {
                    notifications.get(position).setEnabled(checked);
                } else {
                    notifications.get(position).setEnabled(checked);
                }
                listener.onChange();
            }

            @Override
            public void onCommunicationSettingItemClicked(boolean checked, int position) {
                // Debug log of the first setting's enabled flag, whatever row was tapped.
                Log.i("enabled", String.valueOf(notifications.get(0).isEnabled()));
                // Row taps on a locked setting change nothing and do not call onChange.
                if (!notifications.get(position).isDisabled()) {

                    if (checked) {
                        notifications.get(position).setEnabled(false);
                    } else {
                        notifications.get(position).setEnabled(true);
                    }
                    // Rebinds the row so the switch shows the inverted value.
                    notifyItemChanged(position);
                    listener.onChange();
                }
            }
        });
        return notificationViewHolder;
    }

    public class NotificationViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

        NotificationListener listener;
        TextView nameText;
        TextView titleText;
        SwitchCompat enableSwitch;

        public NotificationViewHolder(@NonNull View view, NotificationListener listener) {
            super(view);
            this.listener = listener;
            view.setOnClickListener(this);
            nameText = view.findViewById(R.id.recyclerview_brand_notification_name);
            titleText = view.findViewById(R.id.recyclerview_name_title);
            enableSwitch = view.findViewById(R.id.recyclerview_brand_notification_enable_check_box);
            enableSwitch.setOnCheckedChangeListener(this);

        }


        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // A holder with no adapter position is ignored; NO_POSITION would index the list with
            // -1.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;

            listener.onCommunicationSettingCheckBoxClicked(isChecked, getAdapterPosition());

        }

        @Override
        public void onClick(View view) {
            if (this.getAdapterPosition() == RecyclerView.NO_POSITION) return;
            // Passes the stored enabled flag, so the row tap inverts the model's value.
            listener.onCommunicationSettingItemClicked(notifications.get(this.getAdapterPosition()).isEnabled(), getAdapterPosition());
        }
    }

    /**
     * Callbacks for the two paths: a switch flip passes its new state, a row tap passes the state
     * before the tap.
     */
    public interface NotificationListener {
        public void onCommunicationSettingCheckBoxClicked(boolean isChecked, int position);

        public void onCommunicationSettingItemClicked(boolean isChecked, int position);
    }
}
