/*
 * Lists reward redemption rules from a RewardProgram and allows redemption only of rules that the
 * balance covers. Each bind parses the rule's points and the program's balance as floats. It greys
 * rows that cost more than the balance and restores the holder's saved default backgrounds
 * otherwise. A tap on an affordable row, when a network is available, opens
 * BottomSheetOptionsDialog with this adapter as listener. onOrderOnline then requests a redeem URL
 * through RedeemUrlPresenter, whose RedeemUrlView callbacks run progress, report errors and open a
 * valid URL. onViewAndRedeem shows a RedeemCodeDialogFragment instead.
 */
package com.zaldalor.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.NetworkInfo;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.zaldalor.AccountVerification.AccountVerificationActivity;
import com.zaldalor.Promotion.PromotionActionListener;
import com.zaldalor.Promotion.RedeemCodeDialogFragment;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.pojo.ApiStatus;
import com.zaldalor.pojo.UserAccount;
import com.zaldalor.quesada.R;
import com.zaldalor.webView.WebViewActivity;

import app.dialog.BottomSheetOptionsDialog;
import app.dialog.LoadingDialog;
import json.JsonConverter;
import app.promotion.model.CouponRedeemRequest;
import app.promotion.model.OrderNowInfo;
import app.promotion.model.Redemption;
import app.promotion.presenter.RedeemUrlContract;
import app.promotion.presenter.RedeemUrlPresenter;
import redeemview.RedeemUrlView;
import app.request2.RequestType;
import app.rewards3.Reward;
import app.rewards3.RewardProgram;
import app.util.LanguageHelper;
import app.util.SessionLogoutHelper;

import java.util.ArrayList;
import java.util.List;

public class RedeemPointRuleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
implements PromotionActionListener, RedeemUrlView{
    /**
     * The constructor replaces this with the program's own rule list.
     */
    private List<Reward> rules = new ArrayList<>();
    /**
     * Source of the balance, which is read again on every bind and every click, so a changed
     * balance appears once rows rebind.
     */
    private RewardProgram balanceProvider;
    Context context;
    LayoutInflater inflater;
    private LoadingDialog progressDialog;
    /**
     * Recreated on every onOrderOnline call.
     */
    private RedeemUrlContract redeemRequester;
    private UserAccount userInfo;
    GlobalState globalState;

    public RedeemPointRuleAdapter(Context context, RewardProgram redeemPointsProvider) {
        this.context = context;
        this.balanceProvider = redeemPointsProvider;
        globalState = GlobalState.instance;
        JsonConverter converter = new JsonConverter();
        userInfo = converter.fromJson(globalState.getValidUserInfo(),
                UserAccount.class);
        rules = redeemPointsProvider.getRedeemPointsRule();
        inflater = LayoutInflater.from(context);
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        View view = inflater.inflate(R.layout.recyclerview_redeem_point_rule, viewGroup, false);
        RedeemPointRuleViewHolder viewHolder = new RedeemPointRuleViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder recyclerViewHolder, int position) {
        Reward rule = rules.get(position);
        RedeemPointRuleViewHolder viewHolder = (RedeemPointRuleViewHolder) recyclerViewHolder;
        // Puts the points and the "pts" label on two lines, e.g. "500 \npts".
        viewHolder.pointsView.setText(rule.getPoints() + " \npts");
        viewHolder.titleView.setText(rule.getRedeem_description());
        viewHolder.descriptionView.setText(rule.getReward_description());
        viewHolder.itemView.setTag(rule);
        // Example: points "500" against balance "350.5" gives 500 > 350.5, so the row is greyed;
        // points "300" would use the defaults. Both strings must parse as floats, or
        // Float.parseFloat throws.
        if (Float.parseFloat(rules.get(position).getPoints()) > Float.parseFloat(balanceProvider.getBalancePoints())) {
            recyclerViewHolder.itemView.setBackground(new ColorDrawable(context.getResources().getColor(R.color.greyBackground)));
            ((RedeemPointRuleViewHolder) recyclerViewHolder).pointsView.setBackground(context.getResources().getDrawable(R.drawable.gray_border_backgroundview));
        } else {
            // Holders are recycled, so without restoring the saved backgrounds a row greyed for
            // one rule would stay grey when rebound to an affordable rule.
            recyclerViewHolder.itemView.setBackground(viewHolder.defaultItemBackground);
            viewHolder.pointsView.setBackground(viewHolder.defaultPointsBackground);
        }

    }

    @Override
    public int getItemCount() {
        return rules.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 gets type 0, but onCreateViewHolder inflates the same layout for every type,
        // so the types only keep separate recycling pools.
        return position == 0 ? 0 : 1;
    }


    private class RedeemPointRuleViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView pointsView;
        TextView titleView;
        TextView descriptionView;
        Drawable defaultItemBackground;
        Drawable defaultPointsBackground;

        public RedeemPointRuleViewHolder(View view) {
            super(view);

            pointsView = view.findViewById(R.id.recyclerview_redeem_point_rule_points);
            titleView = view.findViewById(R.id.recyclerview_redeem_point_rule_title);
            descriptionView = view.findViewById(R.id.recyclerview_redeem_point_rule_redeem_description);
            // Captured in the constructor, before any bind changes them, so these are the layout's
            // own backgrounds.
            defaultItemBackground = view.getBackground();
            defaultPointsBackground = pointsView.getBackground();

            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            // Same test as in binding, but with <=, so a rule costing exactly the balance is
            // allowed: 350 points against a balance of "350" passes.
            if(Float.parseFloat(rules.get(getAdapterPosition()).getPoints()) <= Float.parseFloat(balanceProvider.getBalancePoints())) {
                if(isConnected(context)) {
                    BottomSheetOptionsDialog dialog = new BottomSheetOptionsDialog(context, RedeemPointRuleAdapter.this);
                    // The sheet gets a fixed option code and 1 rather than values from the tapped
                    // rule.
                    dialog.setUpDialog("ROTIB",1);
                } else {
                    Toast.makeText(context, context.getResources().getString(R.string.no_active_network_text), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * No action for this option.
     */
    @Override
    public void onAvailableAt() {

    }

    @Override
    public void onOrderOnline() {
        redeemRequester = new RedeemUrlPresenter(this);
        if(isConnected(context)) {
            // Connectivity and account confirmation are both checked before the request is sent,
            // so onRedeemUrlSuccess only has to validate the URL.
            if(!globalState.getIsAccountConfirmed()){
                Intent intent = new Intent(context, AccountVerificationActivity.class);
                context.startActivity(intent);
            }
            else {
                // Fixed values fill the promotion id, coupon code and store id slots, so the
                // request does not depend on which rule was tapped.
                redeemRequester.getRedeemUrl(new CouponRedeemRequest(userInfo.getAuth_key(),
                        userInfo.getContact_id(),
                        "0",
                        "",
                        null,
                        "269",
                        new LanguageHelper(context).getlanguage()));
            }
        } else {
            Toast.makeText(context, context.getString(R.string.no_active_network_text), Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onViewAndRedeem() {
        FragmentTransaction ft = ((FragmentActivity)context).getSupportFragmentManager().beginTransaction();
        ft.addToBackStack(null);
        // Create and show the dialog.
        DialogFragment newFragment = RedeemCodeDialogFragment.newInstance(new Redemption(-1,"","",""), true);
        newFragment.setCancelable(true);
        newFragment.show(ft, "dialog");
    }

    @Override
    public void onAuthFailure() {
        Toast.makeText(context, "Authentication Error",Toast.LENGTH_LONG).show();
        new SessionLogoutHelper(context).clearSession();
    }

    @Override
    public void onServerNetworkIssue(RequestType requestType, ApiStatus apiStatus) {
        Toast.makeText(context,apiStatus.getMessage(),Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onInvalidResponse(RequestType requestType, ApiStatus apiStatus) {
        Toast.makeText(context,apiStatus.getMessage(),Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showProgress(RequestType requestType) {
        // Any earlier loading dialog is dismissed first, so at most one dialog created here is
        // open at a time.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        progressDialog = new LoadingDialog(context);
        progressDialog.show();
    }

    @Override
    public void dismissProgress(RequestType requestType) {
        if(progressDialog != null) progressDialog.dismiss();
    }
    /**
     * This method checks whether the device has an active network connection.
     * @param mContext the Context of the Activity
     * @return true if network is connected and false if not.
     */
    public  static  boolean isConnected(Context mContext)
    {
        ConnectivityManager connectivityManager =(ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo =  connectivityManager.getActiveNetworkInfo();
        if(networkInfo!=null && networkInfo.isConnected()){
            return  true;
        }
        else
        {
            return false;
        }
    }

    @Override
    public void onRedeemUrlSuccess(OrderNowInfo orderNowInfo) {
        // The URL must be non-null, non-empty and match Patterns.WEB_URL before WebViewActivity is
        // opened with it.
        if (orderNowInfo.getOrderNowUrl() == null || orderNowInfo.getOrderNowUrl().isEmpty() ||
                !Patterns.WEB_URL.matcher(orderNowInfo.getOrderNowUrl()).matches()) {
            Toast.makeText(context, "Invalid url", Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("url", orderNowInfo.getOrderNowUrl());
            context.startActivity(intent);
        }
    }
}
