/*
 * Lists reward cards followed by one footer row whose visibility the caller toggles. Card rows
 * show the card number grouped with dashes by addDash and the connected date formatted by
 * DateFormatter. footerVisible records the last show or hide call, so a footer inflated later
 * starts in the matching state. footerView keeps the most recent footer so those calls can change
 * it directly.
 */
package com.zaldalor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaldalor.RewardCard.RewardCardList.RewardCardListActivity;
import com.zaldalor.quesada.R;

import app.rewardcard2.RewardCard;
import app.util.DateFormatter;

import java.util.ArrayList;
import java.util.List;

public class RewardCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private List<RewardCard> cards = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;
    /**
     * Read when a footer is inflated; show and hide set it before touching the view.
     */
    private boolean footerVisible = false;
    private View footerView;

    public RewardCardAdapter(Context context, List<RewardCard> cards, RewardCardListActivity whereHaveBeenCallFrom){
        this.context = context;
        this.cards = cards;
        this.inflater = LayoutInflater.from(context);
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh = null;
        if(viewType == 1) {
            View item = inflater.inflate(R.layout.recyclerview_rewardcard_list,
                    parent, false);
            vh = new RewardCardViewHolder(item);
        } else {
            footerView = inflater.inflate(R.layout.common_footer, parent, false);
            if(footerVisible) {
                footerView.setVisibility(View.VISIBLE);
            } else {
                footerView.setVisibility(View.GONE);
            }
            vh = new RewardCardFooterViewHolder(footerView);
        }

        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder recyclerViewHolder, int position) {
        DateFormatter dateFormatter = new DateFormatter(context);
        if(recyclerViewHolder instanceof RewardCardViewHolder) {
            RewardCard card = cards.get(position);
            RewardCardViewHolder rewardCardViewHolder =
                    (RewardCardViewHolder)recyclerViewHolder;
            rewardCardViewHolder.cardNumberView.setText(addDash(card.getReward_card_number()));
            // The literal label is followed by the date that DateFormatter converts from the
            // card's connected date.
            rewardCardViewHolder.dateView.setText("Connected on: " +
                    dateFormatter.convertToDateWithGivenTimeZone(card.getConnected_date()));
        }
    }

    @Override
    public int getItemCount() {
        // One extra row for the footer, so an empty list still shows the footer row.
        return cards.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position < cards.size() ? 1 : 0;
    }

    public class RewardCardViewHolder extends RecyclerView.ViewHolder{
        TextView cardNumberView;
        TextView dateView;

        public RewardCardViewHolder(View itemView) {
            super(itemView);

            cardNumberView = itemView.findViewById(R.id.tv_reward_card_list_card_no);
            dateView = itemView.findViewById(R.id.tv_reward_card_list_card_date);

        }

    }
    private class RewardCardFooterViewHolder extends RecyclerView.ViewHolder {
        LinearLayout footerLayout;
        RewardCardFooterViewHolder(View footerView) {
            super(footerView);
            footerLayout = footerView.findViewById(R.id.footer);
            // The inner footer layout is hidden as well when the footer is created while hidden.
            if(!footerVisible) {
                footerLayout.setVisibility(View.GONE);
            }
        }
    }
    
    /**
     * Inserts a dash before each character whose index is a nonzero multiple of four, unless that
     * character is the last one. "123456789012" becomes "1234-5678-9012". "123456789" becomes
     * "1234-56789" because index 8 is the last character. "12345" stays unchanged, and "" returns
     * "". The argument must be non-null.
     */
    public String addDash(String s) {
        StringBuilder out = new StringBuilder();
        if(s.length() > 0) {
            for (int i = 0; i < s.length(); i++) {
                if (i > 0 && i % 4 == 0 && i != s.length() - 1) {
                    out.append("-");
                    out.append(s.charAt(i));
                } else {
                    out.append(s.charAt(i));
                }
            }
        }
        return out.toString();
    }
    
    public void clearData() {
        // Empties the caller's list without notifying; the caller must notify the RecyclerView
        // afterwards.
        cards.clear();
    }

    public List<RewardCard> getData() {
        return cards;
    }

    public void showViewHolderFooter() {
        footerVisible = true;
        // Requires the footer row to have been created already, since footerView is not checked
        // for null here.
        footerView.setVisibility(View.VISIBLE);
    }

    public void hideViewHolderFooter() {
        footerVisible = false;
        if(footerView != null) {
            // INVISIBLE keeps the footer's space in the layout, unlike the GONE applied when a
            // hidden footer is created.
            footerView.setVisibility(View.INVISIBLE);
        }
    }
}
