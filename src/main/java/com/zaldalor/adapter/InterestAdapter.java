/*
 * Lists interests, each with a name and an on/off switch, writes changes straight into the
 * Interest objects of the caller's list, then calls the InterestChangeListener's onChange. Two
 * paths lead there: flipping the switch runs onCheckedChanged and onInterestCheckBoxClicked, which
 * stores the switch's new state, while tapping the row runs onClick and onInterestItemClicked,
 * which inverts the stored state and rebinds the row.
 */
package com.zaldalor.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zaldalor.pojo.Interest;
import com.zaldalor.quesada.R;

import java.util.ArrayList;
import java.util.List;

import preferences.InterestChangeListener;

public class InterestAdapter extends RecyclerView.Adapter<InterestAdapter.InterestViewHolder> {

    private List<Interest> interests = new ArrayList<>();
    LayoutInflater inflater;
    InterestChangeListener listener;

    public InterestAdapter(Context context, List<Interest> interests, InterestChangeListener listener) {
        this.interests = interests;
        this.listener = listener;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return interests.size();
    }

    @Override
    public void onBindViewHolder(@NonNull InterestViewHolder interestViewHolder, int i) {
        final Interest interest = interests.get(i);
        interestViewHolder.nameText.setText(interest.getName());
        // Debug log of each interest's enabled flag as it is bound.
        Log.d("eeeee", interest.isEnable() + "");
        // If a recycled switch holds another state, this setChecked fires the holder's
        // onCheckedChanged, which can lead on to onInterestCheckBoxClicked.
        interestViewHolder.enableSwitch.setChecked(interest.isEnable());
        interestViewHolder.itemView.setTag(interest);
    }

    @NonNull
    @Override
    public InterestViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = inflater.inflate(R.layout.recyclerview_brand_interest, viewGroup, false);
        InterestViewHolder interestViewHolder = new InterestViewHolder(view, new InterestListener() {
            @Override
            public void onInterestCheckBoxClicked(boolean checked, int position) {
                interests.get(position).setEnable(checked);
                listener.onChange();
            }

            @Override
            public void onInterestItemClicked(boolean checked, int position) {
                // Inverts the stored state: true becomes false and false becomes true.
                if (checked) {
                    interests.get(position).setEnable(false);
                } else {
                    interests.get(position).setEnable(true);
                }
                // Rebinds the row so the switch shows the new value.
                notifyItemChanged(position);
                listener.onChange();
            }
        });
        return interestViewHolder;
    }

    public class InterestViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

        InterestListener listener;
        TextView nameText;
        Switch enableSwitch;

        public InterestViewHolder(@NonNull View view, InterestListener listener) {
            super(view);
            this.listener = listener;
            view.setOnClickListener(this);
            nameText = view.findViewById(R.id.recyclerview_brand_interest_name);
            enableSwitch = view.findViewById(R.id.recyclerview_brand_interest_enable_check_box);
            enableSwitch.setOnCheckedChangeListener(this);

        }


        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Skips events for a holder with no adapter position, which would otherwise index the
            // list with -1.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            listener.onInterestCheckBoxClicked(isChecked, getAdapterPosition());

        }

        @Override
        public void onClick(View view) {
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            // Passes the stored state, not the switch's, so the row tap inverts what the model
            // holds.
            listener.onInterestItemClicked(interests.get(getAdapterPosition()).isEnable(), getAdapterPosition());
        }
    }

    /**
     * Two callbacks, one per path: the switch flip passes the new checked state, the row tap
     * passes the state before the tap.
     */
    public interface InterestListener {
        public void onInterestCheckBoxClicked(boolean isChecked, int position);

        public void onInterestItemClicked(boolean isChecked, int position);
    }
}
