/*
 * Shows a list of EarnRule entries as rows with a points label and a dollar-prefixed description,
 * with no click handling. The adapter is typed on the base ViewHolder, so binding casts back to
 * the one holder type it creates.
 */
package com.zaldalor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zaldalor.quesada.R;

import java.util.ArrayList;
import java.util.List;

import app.rewards3.EarnRule;

public class EarnedPointsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    List<EarnRule> points = new ArrayList<>();
    LayoutInflater inflater;

    public EarnedPointsAdapter(Context context, List<EarnRule> points) {
        this.points = points;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return points.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        EarnRule item = points.get(position);
        // The cast works since onCreateViewHolder only ever returns a PointsViewHolder; a second
        // view type would need its own branch here.
        PointsViewHolder pointsViewHolder = (PointsViewHolder)holder;
        // Example: 50 points and a description of "10" show as "50 points" and "$10".
        pointsViewHolder.pointsText.setText(item.getPoints()+" points");
        pointsViewHolder.dollarText.setText("$"+item.getEarnDescription());
        holder.itemView.setTag(item);

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        View view = inflater.inflate(R.layout.recyclerview_dollar_ratio_earned_points, viewGroup, false);
        PointsViewHolder pointsViewHolder = new PointsViewHolder(view);
        return pointsViewHolder;
    }

    public class PointsViewHolder extends RecyclerView.ViewHolder {
        TextView pointsText;
        TextView dollarText;
        public PointsViewHolder(@NonNull View itemView) {
            super(itemView);
            pointsText = itemView.findViewById(R.id.recyclerview_dollar_ratio_earned_points_points);
            dollarText = itemView.findViewById(R.id.recyclerview_dollar_ratio_earned_points_dollar);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every row reports type 1, so the viewType argument of onCreateViewHolder is never used
        // to pick a layout.
        return 1;
    }
}
