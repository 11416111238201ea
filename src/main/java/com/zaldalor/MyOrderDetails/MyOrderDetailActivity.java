/*
 * Shows the details of one order passed in through the launching intent, fetches its full invoice
 * from the server, and lets the user check in for curbside pickup, reorder through a web page, or
 * mark or unmark the order as a favourite. onCreate binds the views, builds the API helpers with
 * this activity as their listener, then calls requestData; the answer comes back through onSuccess
 * or the error callbacks, which switch between the main scroll view and the no-network,
 * connection-issue and no-result layouts. The order, user account and loaded detail URL are kept
 * in fields that every click handler reads. The fromFragment flag, read before the views are
 * bound, decides whether the favourite controls act as favourite or unfavourite.
 */
package com.zaldalor.MyOrderDetails;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import callback.FavoriteCallback;
import app.checkin.CurbsideCheckIn;
import app.checkin.CurbsideCheckInImpl;
import app.checkin.MyOrderById;
import app.checkin.MyOrderByIdImpl;
import app.checkin2.CheckInCallback;
import app.checkin2.SuccessCallback;
import app.dialog.LoadingDialog;
import app.myorders.SetFavOrderPresenter;
import app.myorders.SetFavOrderView;
import app.invoice.Invoice;
import app.invoice.InvoiceDetailRequest;
import app.invoice.InvoiceLookupResponse;
import app.invoice.InvoiceRequest;
import app.invoice.InvoiceResponse;
import app.request2.RequestType;
import app.util.ApplicationIdHelper;
import app.util.DateFormatter;
import app.util.LanguageHelper;
import app.util.NetworkChecker;
import app.util.SessionLogoutHelper;
import com.zaldalor.MyOrders.Model.BaseResponse;
import com.zaldalor.MyOrders.Model.FavouriteOrderRequest;
import com.zaldalor.MyOrders.Model.Order;
import com.zaldalor.MyOrders.MyOrdersActivity;
import com.zaldalor.activity.BaseActivity;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.pojo.ApiStatus;
import com.zaldalor.pojo.UserAccount;
import com.zaldalor.quesada.R;
import com.zaldalor.webView.WebViewActivity;

import font.FontLoader;

import java.text.NumberFormat;
import java.util.Locale;

/**
 * Activity to show details of given Order
 */

public class MyOrderDetailActivity extends BaseActivity implements View.OnClickListener,
        SuccessCallback, CheckInCallback, FavoriteCallback {


    /**
     * The plain text views each show one invoice value; onSuccess prefixes most of them with ": "
     * and leaves them empty when the value is null.
     */
    private TextView orderIdView, storeInvoiceIdView, orderDateView, pickupDateView, customerNameView,
            customerEmailView, storeNameView, storeAddressView, orderStatusView,messageView,totalView;
    private ScrollView mainLayout;
    private EditText favNameEdit;
    private Button favButton, curbsideCheckInButton, reorderButton;
    private LinearLayout noNetworkLayout, noResultLayout, connectionIssueLayout;
    private LoadingDialog progressDialog;

    private MyOrderById orderDetailApi;
    private CurbsideCheckIn curbsideApi;
    private DateFormatter dateFormatter;
    private SetFavOrderView favoriteApi;
    private NetworkChecker networkHelper;
    private GlobalState globalState;
    private Order order;
    private UserAccount userInfo;
    /**
     * Starts empty and is filled only by onSuccess, so the reorder button opens the web page with
     * an empty URL if pressed before the detail has loaded.
     */
    private String orderDetailUrl = "";
    private int fromFragment = 0;// if value is 1 that means from fragment else activity

    /**
     * Sends a curbside check-in for this order's invoice with the user's contact id, auth key and
     * current language; the answer arrives in onCheckInSuccess or in the CURBSIDE_CHECK_IN branch
     * of the error callbacks.
     */
    private void checkInCurbside() {
        if (networkHelper.isNetworkAvailable()) {
            curbsideApi.request(new InvoiceRequest(order.getInvoiceId(), userInfo.getContact_id(),
                    userInfo.getAuth_key(), "269", new LanguageHelper(this).getlanguage()));
        } else {
            // Without a network only a toast appears; no request is made and the button stays
            // visible.
            Toast.makeText(this, getString(R.string.no_active_network_text), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Asks for the full invoice of the current order, and is called from onCreate and from both
     * retry buttons.
     */
    private void requestData() {
        if (networkHelper.isNetworkAvailable()) {
            // The main view stays hidden until onSuccess has data to fill it with, so a failed or
            // empty answer never leaves stale or blank fields on screen.
            mainLayout.setVisibility(View.GONE);
            orderDetailApi.request(new InvoiceDetailRequest(userInfo.getAuth_key(), userInfo.getContact_id()
                    , order.getInvoiceId(), order.getUserId(), "269", new LanguageHelper(this).getlanguage()));
        } else {
            // Any open loading dialog is closed here because no request will follow to close it;
            // the type passed has no effect, since dismissProgress ignores it.
            dismissProgress(RequestType.MY_FAV_STORES);
            noNetworkLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void dismissProgress(RequestType type) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onAuthFailure() {
        Toast.makeText(this, "Authentication Error", Toast.LENGTH_LONG).show();
        new SessionLogoutHelper(this).clearSession();

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCheckInSuccess(InvoiceResponse response, String message) {
        curbsideCheckInButton.setVisibility(View.GONE);
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.reorder_button:
                Intent intent = new Intent(this, WebViewActivity.class);
                // The web page gets the order detail URL from the last successful load, and the
                // extra tells it that it was opened from this screen.
                intent.putExtra("url", orderDetailUrl);
                intent.putExtra("isFromMyorderDetail", true);
                startActivity(intent);
                break;
            case R.id.curbside_check_in_button:
                checkInCurbside();
                break;
            case R.id.fav_button:
                Log.d("devsetfav", "hello");
                // When opened with FROMFRAGMENT set to 1 the request carries 0, matching the
                // unfavourite label set in onViewCreated; any other value sends 1 with the
                // favourite label. The name comes from the edit field, which is prefilled and
                // locked in the first case.
                if (fromFragment == 1) {
                    Log.d("devsetfav", "inside1");

                    favoriteApi.setFavOrder(new FavouriteOrderRequest(userInfo.getAuth_key(), userInfo.getContact_id(),
                            "269", Integer.valueOf(order.getInvoiceId()), 0, favNameEdit.getText().toString(), new LanguageHelper(this).getlanguage()));

                } else {
                    Log.d("devsetfav", "inside0");

                    favoriteApi.setFavOrder(new FavouriteOrderRequest(userInfo.getAuth_key(), userInfo.getContact_id(),
                            "269", Integer.valueOf(order.getInvoiceId()), 1, favNameEdit.getText().toString(), new LanguageHelper(this).getlanguage()));

                }
                break;
            case R.id.common_no_network_layout_retry_button:
                // Each retry hides its own error layout before asking again, so a second failure
                // shows that layout afresh.
                noNetworkLayout.setVisibility(View.GONE);
                requestData();
                break;
            case R.id.common_connection_issue_layout_retry_button:
                connectionIssueLayout.setVisibility(View.GONE);
                requestData();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order_detail);

        Toolbar toolbar = findViewById(R.id.toolbar);
        AppCompatTextView toolbarTitle = toolbar.findViewById(R.id.title_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(null);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        int applicationId = new ApplicationIdHelper(this).getApplicationId();
        // Application ids 1, 2, 10 and 11 get one back arrow drawable and all others another;
        // setFont groups the same ids.
        if (applicationId == 1 || applicationId == 2 || applicationId == 10 || applicationId == 11) {
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back);
        } else {
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_thestand);
        }
        toolbarTitle.setText(getResources().getString(R.string.order_detail));
        progressDialog = new LoadingDialog(this);
        networkHelper = new NetworkChecker(this);
        orderDetailApi = new MyOrderByIdImpl(this);
        curbsideApi = new CurbsideCheckInImpl(this);
        favoriteApi = new SetFavOrderPresenter(this);
        dateFormatter = new DateFormatter(this);
        // The user account is taken from the shared global state, so its auth key and contact id
        // are the ones used by every request on this screen.
        globalState = GlobalState.instance;
        userInfo = globalState.getUserInfo();
        if (getIntent().hasExtra("myOrders")) {
            order = (Order) getIntent().getSerializableExtra("myOrders");
            // Defaults to 0 when the extra is missing, which selects the favourite rather than the
            // unfavourite mode.
            fromFragment = getIntent().getIntExtra("FROMFRAGMENT", 0);
            Log.d("onclick", String.valueOf(fromFragment));
        }
        onViewCreated();
        requestData();
        setFont();
    }

    @Override
    public void onInvalidResponse(RequestType type, ApiStatus status) {
        if (type.equals(RequestType.CURBSIDE_CHECK_IN)) {
            Toast.makeText(this, status.getMessage(), Toast.LENGTH_SHORT).show();
        } else {
            noResultLayout.setVisibility(View.VISIBLE);
            mainLayout.setVisibility(View.GONE);
            messageView.setText(status.getMessage());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // The toolbar's up arrow behaves exactly like the system back button.
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onServerNetworkIssue(RequestType type, ApiStatus status) {
        if (type.equals(RequestType.CURBSIDE_CHECK_IN)) {
            Toast.makeText(this, status.getMessage(), Toast.LENGTH_SHORT).show();
        } else {
            connectionIssueLayout.setVisibility(View.VISIBLE);
            mainLayout.setVisibility(View.GONE);
        }

    }

    @Override
    public void onSetFavSuccess(BaseResponse response) {
        Toast.makeText(this, response.getMessage(), Toast.LENGTH_SHORT).show();
        Intent intent = new Intent(this, MyOrdersActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    public void onSuccess(InvoiceLookupResponse response) {
        if (response.getData() != null) {
            Invoice invoice = response.getData();
            orderDetailUrl = invoice.getOrderdetailurl();
            mainLayout.setVisibility(View.VISIBLE);
            orderIdView.setText(invoice.getInvoiceId() != null ? ": " + invoice.getInvoiceId() : "");
            storeInvoiceIdView.setText(invoice.getStoreInvoiceId() != null ? ": " + invoice.getStoreInvoiceId() : "");
            orderDateView.setText(invoice.getDateOrder() != null ? ": " + dateFormatter.dateConverterToString(invoice.getDateOrder()) : "");
            pickupDateView.setText(invoice.getDateNeeded() != null ? ": " + dateFormatter.dateConverterToString(invoice.getDateNeeded()) : "");
            // The total arrives as a string and is parsed as a double; language 2 formats it for
            // Canadian French and any other value for US English, so "12.5" becomes "12,50 $" or
            // "$12.50". With a null total the view keeps its layout text.
            if (invoice.getTotalamount()!=null){
                if (new LanguageHelper(this).getlanguage() == 2) {
                    String amount = NumberFormat.getCurrencyInstance(Locale.CANADA_FRENCH).format(Double.valueOf(invoice.getTotalamount()));
                    totalView.setText(": " + amount);
                } else {
                    String amount = NumberFormat.getCurrencyInstance(Locale.US).format(Double.valueOf(invoice.getTotalamount()));
                    totalView.setText(": " + amount);
                }
            }

            String customerName = "";
            // A present first name is followed by a space, so first "Ana" with a null last name
            // gives "Ana " and the view is still shown; both null gives an empty string and hides
            // the view.
            customerName += (invoice.getCustomer().getFirstName() != null ? invoice.getCustomer().getFirstName() + " " : "");
            customerName += (invoice.getCustomer().getLastName() != null ? invoice.getCustomer().getLastName() : "");
            if (customerName.length() > 0) {
                customerNameView.setText(customerName);
                customerNameView.setVisibility(View.VISIBLE);
            } else {
                customerNameView.setVisibility(View.GONE);
            }
            if (invoice.getCustomer().getUsername() != null) {
                customerEmailView.setText(invoice.getCustomer().getUsername());
                customerEmailView.setVisibility(View.VISIBLE);
            } else {
                customerEmailView.setVisibility(View.GONE);
            }
            String storeAddress = "";
            // Parts are joined with commas and no spaces, each present part before the state
            // adding its own comma: address "12 Main", city "Springfield" and a null state give
            // "12 Main,Springfield,".
            storeAddress += (order.getAddress() != null ? order.getAddress() + "," : "");
            storeAddress += (order.getCity() != null ? order.getCity() + "," : "");
            storeAddress += (order.getState() != null ? order.getState() : "");
            if (!storeAddress.isEmpty()) {
                storeAddressView.setText(storeAddress);
                storeAddressView.setVisibility(View.VISIBLE);
            } else {
                storeAddressView.setVisibility(View.GONE);
            }
            if (order.getStoreName() != null) {
                storeNameView.setText(order.getStoreName());
                storeNameView.setVisibility(View.VISIBLE);
            } else {
                storeNameView.setVisibility(View.GONE);
            }

            // Status "1" shows both the check-in button and the order status, "0" shows only the
            // status, and any other value hides both; a null status also hides both.
            if (invoice.getCurbsideCheckInStatus() != null) {
                switch (invoice.getCurbsideCheckInStatus()) {
                    case "1":
                        curbsideCheckInButton.setVisibility(View.VISIBLE);
                        orderStatusView.setVisibility(View.VISIBLE);
                        break;
                    case "0":
                        curbsideCheckInButton.setVisibility(View.GONE);
                        orderStatusView.setVisibility(View.VISIBLE);
                        break;
                    default:
                        curbsideCheckInButton.setVisibility(View.GONE);
                        orderStatusView.setVisibility(View.GONE);
                        break;
                }
                // The status text falls back to the pending store approval string when the invoice
                // has no status, and is set even when the view was just hidden.
                orderStatusView.setText(invoice.getInvoiceStatus() != null ? invoice.getInvoiceStatus() :
                        getString(R.string.pending_store_approval));
            } else {
                curbsideCheckInButton.setVisibility(View.GONE);
                orderStatusView.setVisibility(View.GONE);
            }
        } else {
            noResultLayout.setVisibility(View.VISIBLE);
            mainLayout.setVisibility(View.GONE);
            messageView.setText(getResources().getString(R.string.map_and_list_no_result_text));
        }
    }


    /**
     * Binds every view and registers this activity as click listener for the favourite, check-in,
     * reorder and both retry buttons, then labels the favourite controls from fromFragment.
     */
    public void onViewCreated() {
        mainLayout = (ScrollView) findViewById(R.id.activity_my_order_details_main_layout);
        orderIdView = (TextView) findViewById(R.id.order_id);
        storeInvoiceIdView = (TextView) findViewById(R.id.store_invoice_id);
        orderDateView = (TextView) findViewById(R.id.order_date);
        pickupDateView = (TextView) findViewById(R.id.pickup_date);
        customerNameView = (TextView) findViewById(R.id.customer_name);
        customerEmailView = (TextView) findViewById(R.id.customer_email);
        storeNameView = (TextView) findViewById(R.id.store_name);
        storeAddressView = (TextView) findViewById(R.id.store_address);
        orderStatusView = (TextView) findViewById(R.id.order_status);
        favNameEdit = (EditText) findViewById(R.id.fav_name_edittext);
        favButton = (Button) findViewById(R.id.fav_button);
        favButton.setOnClickListener(this);
        curbsideCheckInButton = (Button) findViewById(R.id.curbside_check_in_button);
        curbsideCheckInButton.setOnClickListener(this);
        reorderButton = (Button) findViewById(R.id.reorder_button);
        reorderButton.setOnClickListener(this);
        noNetworkLayout = (LinearLayout) findViewById(R.id.activity_my_order_details_no_network_layout);
        Button btnNoNetworkLayoutRetry = findViewById(R.id.common_no_network_layout_retry_button);
        btnNoNetworkLayoutRetry.setOnClickListener(this);
        connectionIssueLayout = (LinearLayout) findViewById(R.id.activity_my_order_details_connection_issue_layout);
        Button btnConnectionIssueLayoutRetry = findViewById(R.id.common_connection_issue_layout_retry_button);
        btnConnectionIssueLayoutRetry.setOnClickListener(this);
        noResultLayout = (LinearLayout) findViewById(R.id.activity_my_order_details_no_result_layout);
        messageView=(TextView)findViewById(R.id.common_no_result_response);
        totalView=(TextView)findViewById(R.id.totalTextview);
        // In unfavourite mode the edit field shows the order's saved name and is disabled, so the
        // name sent by the favourite click is always that saved name.
        if (fromFragment == 1) {
            favNameEdit.setText(order.getOrdername());
            favNameEdit.setEnabled(false);
            if (globalState.getMerchantSetting()!=null){
                // A merchant country code of "CAN" selects the Canadian spelling of the label and
                // any other code the US one; with no merchant setting the button keeps its layout
                // text.
                if (globalState.getMerchantSetting().getCountry_code().equalsIgnoreCase("CAN")){
                    favButton.setText(getResources().getString(R.string.unfavourite_can));
                }else {
                    favButton.setText(getResources().getString(R.string.unfavorite_usa));
                }
            }
        } else {
            if (globalState.getMerchantSetting()!=null){
                if (globalState.getMerchantSetting().getCountry_code().equalsIgnoreCase("CAN")){
                    favButton.setText(getResources().getString(R.string.favourite_can));
                }else {
                    favButton.setText(getResources().getString(R.string.favorite_usa));
                }
            }
        }
    }

    /**
     * Picks the favourite name field's typeface by application id, ids 1, 10 and 11 sharing one
     * font, id 2 another, and all other ids a third.
     */
    public void setFont() {
        int applicationId = new ApplicationIdHelper(this).getApplicationId();
        switch (applicationId) {
            case 1:
                favNameEdit.setTypeface(FontLoader.getFont(this, R.font.montserrat_regular));
                break;
            case 2:
                favNameEdit.setTypeface(FontLoader.getFont(this, R.font.proximanova_regular));
                break;
            case 10:
                favNameEdit.setTypeface(FontLoader.getFont(this, R.font.montserrat_regular));
                break;
            case 11:
                favNameEdit.setTypeface(FontLoader.getFont(this, R.font.montserrat_regular));
                break;
            default:
                favNameEdit.setTypeface(FontLoader.getFont(this, R.font.gothic));
        }
    }

    @Override
    public void showProgress(RequestType type) {
        progressDialog.show();
    }
}
