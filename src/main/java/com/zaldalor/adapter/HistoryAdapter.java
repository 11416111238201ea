/*
 * Feeds a RecyclerView with history rows followed by one footer row. getItemViewType gives every
 * data row the single type passed to the constructor, and gives the extra last position 0.
 * onCreateViewHolder makes a reward row for type 1, a plain history row for type 2 and a footer
 * for any other type. onBindViewHolder then fills the reward or history row from items by
 * position. Footer visibility is kept in footerVisible and in the most recently inflated
 * footerView, which showViewHolderFooter and hideViewHolderFooter update for a footer already on
 * screen.
 */
package com.zaldalor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.DateFormatter;
import com.zaldalor.quesada.R;
import history.HistoryItem;

import java.util.ArrayList;
import java.util.List;

public class HistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Only the latest footer inflated by onCreateViewHolder is kept; show and hide act on this one
     * view.
     */
    private View footerView;
    Context context;
    int itemViewType;
    LayoutInflater inflater;
    private List<HistoryItem> items = new ArrayList();
    /**
     * The view type numbers onCreateViewHolder tests; a constructor itemViewType of 1 gives reward
     * rows and 2 gives history rows.
     */
    private int rewardViewType = 1;
    private int historyViewType = 2;
    /**
     * Read when a footer is created, so a footer inflated after hideViewHolderFooter starts out
     * hidden.
     */
    private boolean footerVisible = true;

    /**
     * Footer holders match neither branch and are left as inflated. Reward rows show title,
     * history_message and time_stamp; history rows show message and issue_date, both dates
     * formatted by DateFormatter.
     */
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DateFormatter dateFormatter = new DateFormatter(this.context);
        HistoryItem historyItem;
        if (holder instanceof RewardHistoryViewHolder) {
            historyItem = (HistoryItem) this.items.get(position);
            RewardHistoryViewHolder rewardViewHolder = (RewardHistoryViewHolder) holder;
            rewardViewHolder.titleView.setText(historyItem.getTitle());
            rewardViewHolder.messageView.setText(historyItem.getHistory_message());
            rewardViewHolder.timeStampView.setText(dateFormatter.convertToDateWithTimeLocalised(historyItem.getTime_stamp()));
        } else if (holder instanceof HistoryViewHolder) {
            historyItem = (HistoryItem) this.items.get(position);
            HistoryViewHolder viewHolder = (HistoryViewHolder) holder;
            viewHolder.messageView.setText(historyItem.getMessage());
            viewHolder.timeStampView.setText(dateFormatter.convertToDateWithTimeLocalised(historyItem.getIssue_date()));
        }
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View view;
        if (viewType == this.rewardViewType) {
            view = this.inflater.inflate(R.layout.recyclerview_history_reward, parent, false);
            holder = new RewardHistoryViewHolder(view);
        } else if (viewType == this.historyViewType) {
            view = this.inflater.inflate(R.layout.recyclerview_history, parent, false);
            holder = new HistoryViewHolder(view);
        } else {
            // Reached for the footer position's type 0 and for any type other than 1 or 2, so a
            // constructor itemViewType outside 1 and 2 turns data rows into footers as well.
            this.footerView = this.inflater.inflate(R.layout.common_footer, parent, false);
            if (this.footerVisible) {
                this.footerView.setVisibility(View.VISIBLE);
            } else {
                this.footerView.setVisibility(View.GONE);
            }
            holder = new FooterViewHolder(this.footerView);
        }
        return holder;
    }

    /**
     * items keeps the caller's list reference, so later changes to that list and clearData act on
     * the same list.
     */
    public HistoryAdapter(Context context, List<HistoryItem> items, int itemViewType) {
        this.context = context;
        this.items = items;
        this.itemViewType = itemViewType;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Positions below items.size() are data rows; the one position equal to the size is the
     * footer. With 3 items, positions 0 to 2 get itemViewType and position 3 gets 0.
     */
    public int getItemViewType(int position) {
        if (position < this.items.size()) {
            return this.itemViewType;
        }
        return 0;
    }

    // One extra row at the end for the footer.
    public int getItemCount() {
        return this.items.size() + 1;
    }

    /**
     * Empties the shared list but does not notify the RecyclerView; the caller must do that before
     * the next layout pass.
     */
    public void clearData() {
        if (!this.items.isEmpty()) {
            this.items.clear();
        }
    }

    public void showViewHolderFooter() {
        this.footerVisible = true;
        if (this.footerView != null) {
            this.footerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Uses INVISIBLE, so the on-screen footer keeps its space, while a footer created while hidden
     * is GONE.
     */
    public void hideViewHolderFooter() {
        this.footerVisible = false;
        if (this.footerView != null) {
            this.footerView.setVisibility(View.INVISIBLE);
        }
    }

    private class RewardHistoryViewHolder extends RecyclerView.ViewHolder {
        TextView messageView;
        TextView timeStampView;
        TextView titleView;

        public RewardHistoryViewHolder(View itemView) {
            super(itemView);
            this.titleView = (TextView) itemView.findViewById(R.id.recyclerview_history_title_reward);
            this.messageView = (TextView) itemView.findViewById(R.id.recyclerview_history_history_message_reward);
            this.timeStampView = (TextView) itemView.findViewById(R.id.recyclerview_history_time_stamp_reward);
        }
    }

    private class HistoryViewHolder extends RecyclerView.ViewHolder {
        TextView messageView;
        TextView timeStampView;

        HistoryViewHolder(View itemView) {
            super(itemView);
            this.messageView = (TextView) itemView.findViewById(R.id.recyclerview_history_history_message);
            this.timeStampView = (TextView) itemView.findViewById(R.id.recyclerview_history_time_stamp);
        }
    }

    private class FooterViewHolder extends RecyclerView.ViewHolder {
        LinearLayout footerLayout;

        FooterViewHolder(View view) {
            super(view);
            this.footerLayout = (LinearLayout) view.findViewById(R.id.footer);
            // Only hides the inner footer layout; showViewHolderFooter changes footerView itself
            // and does not touch this layout.
            if (!HistoryAdapter.this.footerVisible) {
                this.footerLayout.setVisibility(View.GONE);
            }
        }
    }
}
