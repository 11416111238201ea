/*
 * Shows the user's orders in a RecyclerView, one row type, and opens MyOrderDetailActivity with
 * the tapped order. Each OrderViewHolder finds its views once and installs its click handler.
 * onBindViewHolder fills the invoice id, the styled store invoice id, the store name, the order
 * date, an optional nickname row and the total spent, formatted as currency for the app's
 * language. fromFragment, set by the constructor, is passed unchanged to the detail screen.
 */
package com.zaldalor.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.DateFormatter;
import app.util.LanguageHelper;
import com.zaldalor.MyOrderDetails.MyOrderDetailActivity;
import com.zaldalor.MyOrders.Model.Order;
import com.zaldalor.quesada.R;

import java.io.Serializable;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MyOrdersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    private LinearLayout nameLayout;
    private List<Order> orders = new ArrayList();
    private DateFormatter dateFormatter;
    /**
     * Boxed from the constructor's int and put into the detail Intent as the "FROMFRAGMENT" extra.
     */
    private Integer fromFragment = 0;

    public class OrderViewHolder extends RecyclerView.ViewHolder {
        TextView addressView;
        TextView idView;
        TextView nicknameView;
        TextView orderedOnView;
        TextView spentAmountView;
        TextView storeInvoiceView;

        public OrderViewHolder(View itemView) {
            super(itemView);
            this.spentAmountView = (TextView) itemView.findViewById(R.id.recyclerview_my_orders_spentamount);
            this.addressView = (TextView) itemView.findViewById(R.id.recyclerview_my_orders_address);
            this.idView = (TextView) itemView.findViewById(R.id.recyclerview_my_orders_id);
            this.storeInvoiceView = (TextView) itemView.findViewById(R.id.recyclerview_my_orders_store_invoice);
            this.orderedOnView = (TextView) itemView.findViewById(R.id.recyclerview_my_orders_ordered_on);
            // nameLayout is an adapter field, so each new holder replaces it; onBindViewHolder
            // hides the name row through the bound holder's own view instead.
            MyOrdersAdapter.this.nameLayout = (LinearLayout) itemView.findViewById(R.id.name_linear_layout);
            this.nicknameView = (TextView) itemView.findViewById(R.id.recyclerview_my_orders_nickname);
            itemView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // A row whose item is pending removal has no position and would index orders
                    // out of range.
                    if (OrderViewHolder.this.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    Log.d("onclick", "jordan");
                    Intent myOrdersIntent = new Intent(view.getContext(), MyOrderDetailActivity.class);
                    // The Order is cast to Serializable to be put in the Intent, so Order must be
                    // serializable or this cast fails.
                    myOrdersIntent.putExtra("myOrders", (Serializable) MyOrdersAdapter.this.orders.get(OrderViewHolder.this.getAdapterPosition()));
                    myOrdersIntent.putExtra("FROMFRAGMENT", MyOrdersAdapter.this.fromFragment);
                    view.getContext().startActivity(myOrdersIntent);
                }
            });
        }
    }


    /**
     * orders keeps the caller's list reference; one DateFormatter is built here and reused for
     * every bind.
     */
    public MyOrdersAdapter(Context context, List<Order> orders, int fromFragment) {
        this.context = context;
        this.fromFragment = Integer.valueOf(fromFragment);
        this.orders = orders;
        this.inflater = LayoutInflater.from(context);
        this.dateFormatter = new DateFormatter(context);
    }

    /**
     * Every row uses the same type, so onCreateViewHolder ignores viewType.
     */
    public int getItemViewType(int position) {
        return 1;
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = this.inflater.inflate(R.layout.recyclerview_my_orders_item, parent, false);
        return new OrderViewHolder(view);
    }

    public int getItemCount() {
        return this.orders.size();
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof OrderViewHolder) {
            Order order = (Order) this.orders.get(position);
            OrderViewHolder orderViewHolder = (OrderViewHolder) holder;
            // A missing id leaves the text empty rather than showing a bare ": ".
            String orderId = "";
            if (order.getInvoiceId() != null) {
                orderId = ": " + order.getInvoiceId();
            }
            orderViewHolder.idView.setText(orderId);
            orderId = "";
            if (order.getStoreInvoiceId() != null) {
                orderId = ": " + order.getStoreInvoiceId();
            }
            // Enlarge all but the last 8 characters and colour the leading separator.
            SpannableString spannableString = new SpannableString(orderId);
            // Store invoice id "ABC12345678" gives ": ABC12345678", 13 characters; characters 0 to
            // 4, ": ABC", are drawn at double size, the last 8 stay normal and the leading ':' is
            // drawn black. Ids shorter than 7 characters get no styling.
            if (orderId.trim().length() > 8) {
                spannableString.setSpan(new RelativeSizeSpan(2.0f), 0, orderId.length() - 8, 0);
                spannableString.setSpan(new ForegroundColorSpan(this.context.getResources().getColor(R.color.black)), 0, 1, 0);
            }
            orderViewHolder.storeInvoiceView.setText(spannableString);
            String storeName = "";
            if (order.getStoreName() != null) {
                storeName = order.getStoreName();
            }
            orderViewHolder.addressView.setText(storeName);
            // storeName is reused here to hold the formatted order date.
            storeName = "";
            if (order.getDateOrder() != null) {
                storeName = this.dateFormatter.dateConverterToString(order.getDateOrder());
            }
            orderViewHolder.orderedOnView.setText(storeName);
            // The name row is looked up through this holder's own view, so hiding it affects only
            // this row.
            if (order.getOrdername() == null || order.getOrdername().isEmpty()) {
                orderViewHolder.itemView.findViewById(R.id.name_linear_layout).setVisibility(View.GONE);
            } else {
                orderViewHolder.itemView.findViewById(R.id.name_linear_layout).setVisibility(View.VISIBLE);
                orderViewHolder.nicknameView.setText(": " + order.getOrdername());
            }
            if (order.getSpentTotal() != null) {
                LanguageHelper lh = new LanguageHelper(this.context);
                NumberFormat defaultFormat;
                String amount;
                // Language code 2 formats in Canadian French, so 1234.5 shows as "1 234,50 $"; any
                // other code uses US format, "$1,234.50".
                if (lh.getlanguage() == 2) {
                    defaultFormat = NumberFormat.getCurrencyInstance(Locale.CANADA_FRENCH);
                    amount = defaultFormat.format(Double.valueOf(order.getSpentTotal()).doubleValue());
                    orderViewHolder.spentAmountView.setText(": " + amount);
                    return;
                }
                // The early return in the French branch skips only this US branch, since the
                // amount is the last field set.
                defaultFormat = NumberFormat.getCurrencyInstance(Locale.US);
                amount = defaultFormat.format(Double.valueOf(order.getSpentTotal()).doubleValue());
                orderViewHolder.spentAmountView.setText(": " + amount);
            } else {
                // Cleared explicitly so a recycled row does not keep the previous order's amount.
                orderViewHolder.spentAmountView.setText("");
            }
        }
    }
}
