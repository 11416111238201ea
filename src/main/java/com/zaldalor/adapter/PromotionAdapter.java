/*
 * Lists promotions in a RecyclerView followed by one footer row, and turns a tap on a promotion
 * into one of three actions chosen from a bottom-sheet dialog. A tap on the row, logo or logo card
 * checks connectivity, stores the row in selectedIndex and opens BottomSheetOptionsDialog with
 * this adapter as its PromotionActionListener. onAvailableAt, onOrderOnline and onViewAndRedeem
 * then act on promotions.get(selectedIndex), so a tap must come before any of them. onOrderOnline
 * asks RedeemUrlPresenter for a redeem URL. The presenter answers through the RedeemUrlView
 * methods, which run a loading dialog, report errors and open a valid URL in WebViewActivity.
 */
package com.zaldalor.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.zaldalor.AccountVerification.AccountVerificationActivity;
import com.zaldalor.Promotion.BusinessPromotionDetailActivity;
import com.zaldalor.Promotion.PromotionActionListener;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.pojo.ApiStatus;
import com.zaldalor.pojo.UserInfo;
import com.zaldalor.pojo.UserAccount;
import com.zaldalor.quesada.R;
import com.zaldalor.webView.WebViewActivity;
import com.squareup.picasso.Picasso;

import app.dialog.BottomSheetOptionsDialog;
import app.dialog.LoadingDialog;
import json.JsonConverter;
import app.offers.OfferPromotionFragment;
import app.offers.PromotionDialog;
import app.promotion.model.CouponRedeemRequest;
import app.promotion.model.OrderNowInfo;
import app.promotion.model.Promotion;
import app.promotion.model.PromotionNotificationRequest;
import app.promotion.presenter.RedeemUrlPresenter;
import redeemview.RedeemUrlView;
import app.request2.RequestType;
import app.util.LanguageHelper;
import app.util.SessionLogoutHelper;

import java.util.ArrayList;
import java.util.List;

public class PromotionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements
        PromotionActionListener, RedeemUrlView {
    /**
     * The constructor replaces this with the caller's own list, so clearData and getData act on
     * that same instance.
     */
    private List<Promotion> promotions = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;
    private OfferPromotionFragment promotionHelper;
    /**
     * Index of the promotion last tapped while online; the three action callbacks read it. It
     * starts at 0.
     */
    private int selectedIndex = 0;
    /**
     * The most recently inflated footer view; it is null until the footer row is first created.
     */
    private View footerView;
    private LoadingDialog progressDialog;
    /**
     * Parsed once in the constructor; its auth key and contact id go into every redeem and detail
     * request below.
     */
    private UserAccount userInfo;
    GlobalState globalState;
    private int categoryId;
    private String storeId;

    public PromotionAdapter(Context context,
                            List<Promotion> promotions,
                            int categoryId, String storeId) {
        this.context = context;
        this.promotionHelper = promotionHelper;
        this.promotions = promotions;
        this.inflater = LayoutInflater.from(context);
        this.categoryId = categoryId;
        this.storeId = storeId;
        new RedeemUrlPresenter(this);
        globalState = GlobalState.instance;
        // Decodes the stored user-info JSON into a UserAccount through JsonConverter.
        userInfo = new JsonConverter().fromJson(globalState.getValidUserInfo(),UserAccount.class);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        // Type 1 is a promotion row; type 0, which only the last position gets, is the footer.
        if(viewType == 1) {
            View item = inflater.inflate(R.layout.recyclerview_offer_promotion,
                    parent, false);
            // A whole-row click goes through PromotionViewHolder, which reports the holder's
            // current adapter position rather than the position bound here.
            vh = new PromotionViewHolder(item, (view, position) ->
                    onItemClicked(view, position));
        } else {
            footerView = inflater.inflate(R.layout.common_footer, parent, false);
            vh = new FooterViewHolder(footerView);
        }

        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder recyclerViewHolder, final int position) {
        if(recyclerViewHolder instanceof PromotionViewHolder) {
            // Position indexes promotions directly; the footer at promotions.size() never reaches
            // here because of the instanceof check.
            Promotion promotion = promotions.get(position);
            // Picasso loads the logo from a fixed base path plus the promotion's logo path and
            // shows the placeholder drawable while loading.
            Picasso.get()
                    .load("https://media.example/uploads" + promotion.getPromotion_logo())
                    .placeholder(R.drawable.placeholder)
                    .into(((PromotionViewHolder) recyclerViewHolder).vendorLogo);

            // The logo and logo-card listeners capture the position given to this bind. All three
            // click paths lead to the same bottom sheet.
            recyclerViewHolder.itemView.setTag(promotion);
            ((PromotionViewHolder)recyclerViewHolder).vendorLogo.setOnClickListener(view -> onLogoClicked(position, view));
            ((PromotionViewHolder)recyclerViewHolder).logoCard.setOnClickListener(v -> onViewRedeemClicked(position, v));
            // A null option type becomes "" because a Java switch on a null String throws
            // NullPointerException; the empty string falls to default.
            String redeemOptionType = promotion.getRedeem_option_type() != null ? promotion.getRedeem_option_type() : "";
            // "ROTIS" shows only the view-and-redeem button and "ROTIA" shows only the
            // order-online button. Any other value, including none, shows both.
            switch(redeemOptionType) {
                case "ROTIS":
                    ((PromotionViewHolder)recyclerViewHolder).orderOnlineButton.setVisibility(View.GONE);
                    ((PromotionViewHolder)recyclerViewHolder).viewRedeemButton.setVisibility(View.VISIBLE);
                    break;
                case "ROTIA":
                    ((PromotionViewHolder)recyclerViewHolder).orderOnlineButton.setVisibility(View.VISIBLE);
                    ((PromotionViewHolder)recyclerViewHolder).viewRedeemButton.setVisibility(View.GONE);
                    break;
                default:
                    ((PromotionViewHolder) recyclerViewHolder).orderOnlineButton.setVisibility(View.VISIBLE);
                    ((PromotionViewHolder)recyclerViewHolder).viewRedeemButton.setVisibility(View.VISIBLE);
            }
        }
    }

    private void onItemClicked(View entryView, int position) {
        // When offline the method only shows a toast, and selectedIndex keeps its previous value.
        if(isConnected(context)) {
            selectedIndex = position;
            Promotion promotion = promotions.get(position);
            BottomSheetOptionsDialog dialog = new BottomSheetOptionsDialog(context, this);
            // Concatenating "" turns a null option type into the text "null", so the dialog always
            // receives a non-null string.
            dialog.setUpDialog(promotion.getRedeem_option_type()+"",categoryId);
        } else {
            Toast.makeText(context, context.getResources().getString(R.string.no_active_network_text), Toast.LENGTH_SHORT).show();
        }
    }
    private void onLogoClicked(int index, View item) {
        if(isConnected(context) ) {
            selectedIndex = index;
            Promotion promotion = promotions.get(index);
            BottomSheetOptionsDialog dialog = new BottomSheetOptionsDialog(context, this);
            dialog.setUpDialog(promotion.getRedeem_option_type()+"",categoryId);
        } else {
            Toast.makeText(context, context.getResources().getString(R.string.no_active_network_text), Toast.LENGTH_SHORT).show();
        }
    }

    private void onViewRedeemClicked(int index, View position) {
        if(isConnected(context) ) {
            selectedIndex = index;
            Promotion promotion = promotions.get(index);
            BottomSheetOptionsDialog dialog = new BottomSheetOptionsDialog(context, this);
            dialog.setUpDialog(promotion.getRedeem_option_type()+"",categoryId);
        } else {
            Toast.makeText(context, context.getResources().getString(R.string.no_active_network_text), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public int getItemCount() {
        // One extra row for the footer, so an empty list still shows the footer row.
        return promotions.size() + 1;
    }

    private class FooterViewHolder extends RecyclerView.ViewHolder {
        FooterViewHolder(View footerView) {
            super(footerView);
            LinearLayout footerLayout = footerView.findViewById(R.id.footer);
        }
    }

    public class PromotionViewHolder extends RecyclerView.ViewHolder{
        CardView logoCard;
        ImageView vendorLogo;
        ImageView orderOnlineButton;
        ImageView viewRedeemButton;

        public PromotionViewHolder(View entryView, OnPromotionItemClickListener onItemClickListener) {
            super(entryView);
            vendorLogo = entryView.findViewById(R.id.recyclerview_offer_promotion_vendor_logo);
            orderOnlineButton = entryView.findViewById(R.id.recyclerview_offer_promotion_order_online);
            viewRedeemButton = entryView.findViewById(R.id.recyclerview_offer_promotion_view_redeem);
            logoCard = entryView.findViewById(R.id.recyclerview_offer_promotion_logo);
            entryView.setOnClickListener(v -> notifyItemClicked(onItemClickListener, v));
        }

        private void notifyItemClicked(OnPromotionItemClickListener onItemClickListener, View view) {
            // A holder that is being removed or is not yet laid out reports NO_POSITION (-1), and
            // ignoring that click keeps promotions.get from receiving -1.
            if (this.getAdapterPosition() == RecyclerView.NO_POSITION) return;
            onItemClickListener.onPromotionItemClicked(view, this.getAdapterPosition());
        }
    }

    interface OnPromotionItemClickListener {
        void onPromotionItemClicked(View view, int position);
    }

    @Override
    public int getItemViewType(int position) {
        // With three promotions, positions 0 to 2 are type 1 and position 3 is the footer.
        return (position < promotions.size()) ? 1 : 0;
    }

    @Override
    public void onAvailableAt() {
        // Uses selectedIndex from the tap that opened the bottom sheet.
        Promotion promotion = promotions.get(selectedIndex);
        // The cast requires the adapter's context to be a FragmentActivity.
        FragmentTransaction ft = ((FragmentActivity)context).getSupportFragmentManager().beginTransaction();
        // Because the transaction is on the back stack, popping the back stack removes the dialog.
        ft.addToBackStack(null);
        // Create and show the dialog.
        DialogFragment newFragment = PromotionDialog.newInstance(promotion.getPromotion_id());
        newFragment.setCancelable(true);
        // show() adds the fragment under the tag "dialog" and commits the transaction.
        newFragment.show(ft, "dialog");
    }

    @Override
    public void onOrderOnline() {
        Promotion promotion = promotions.get(selectedIndex);
        // Each call builds a new presenter with this adapter as its view. The result therefore
        // arrives in onRedeemUrlSuccess or in one of the error callbacks below. The request
        // carries the constructor's storeId and the selected promotion's id and coupon code.
        new RedeemUrlPresenter(this).getRedeemUrl(new CouponRedeemRequest(userInfo.getAuth_key(),
                userInfo.getContact_id(),
                promotion.getPromotion_id(),
                promotion.getCoupon_code(),
                storeId,
                "269",
                new LanguageHelper(context).getlanguage()));
    }

    @Override
    public void onViewAndRedeem() {
        Intent intent = new Intent(context, BusinessPromotionDetailActivity.class);
        Promotion promotion = promotions.get(selectedIndex);
        // The detail screen gets the whole request object as the "GetPromotionRequest" extra, so
        // the request type must be one an Intent can carry.
        PromotionNotificationRequest getPromotionRequest = new PromotionNotificationRequest(userInfo.getAuth_key(), userInfo.getContact_id(), null, promotion.getPromotion_id(), "269",new LanguageHelper(context).getlanguage());
        intent.putExtra("GetPromotionRequest", getPromotionRequest);
        context.startActivity(intent);
    }

    @Override
    public void onAuthFailure() {
        Toast.makeText(context, "Authentication Error", Toast.LENGTH_LONG).show();
        // After the toast, SessionLogoutHelper clears the stored session.
        new SessionLogoutHelper(context).clearSession();
    }

    @Override
    public void onServerNetworkIssue(RequestType requestType, ApiStatus apiStatus) {
        Toast.makeText(context, apiStatus.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onInvalidResponse(RequestType requestType, ApiStatus apiStatus) {
        Toast.makeText(context, apiStatus.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showProgress(RequestType requestType) {
        // The earlier loading dialog is dismissed before a new one is made, so at most one dialog
        // created here is open at a time.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        progressDialog = new LoadingDialog(context);
        progressDialog.show();
    }

    @Override
    public void dismissProgress(RequestType requestType) {
        if(progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    public void clearData() {
        // Empties the caller's list without notifying; the caller must notify the RecyclerView
        // afterwards.
        promotions.clear();
    }

    public void showViewHolderFooter() {
        // Requires the footer row to have been created already; unlike hideViewHolderFooter, this
        // method does not check footerView for null.
        footerView.setVisibility(View.VISIBLE);
    }

    public void hideViewHolderFooter() {
        if(footerView != null) {
            footerView.setVisibility(View.GONE);
        }
    }

    public List<Promotion> getData() {
        return promotions;
    }

    public  static  boolean isConnected(Context mContext)
    {
        // Returns true only when an active network exists and reports connected; no active network
        // counts as offline.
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
        // An unconfirmed account is sent to AccountVerificationActivity, and the returned URL is
        // not opened.
        if(!globalState.getIsAccountConfirmed()){
            Intent intent = new Intent(context, AccountVerificationActivity.class);
            context.startActivity(intent);
        }
        else {
            // The URL must be non-null, non-empty and match Patterns.WEB_URL; otherwise the user
            // sees a toast.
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
}
