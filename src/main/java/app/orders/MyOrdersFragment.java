/*
 * Fragment that lists a customer's completed orders, fetched through MyOrdersPresenter with a
 * request whose fourth argument is null, where FavOrdersFragment passes 1. After the view is
 * created, initiliazeView wires the layouts and retry buttons and requestData starts the load; the
 * MyOrdersCallback methods then show the list or the no-result, no-network or connection-issue
 * layout. onAttach captures the activity that onCreate uses to build the network checker,
 * presenter and loading dialog, so the order attach, create, view created must hold before any
 * request.
 */
package app.orders;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.dialog.LoadingDialog;
import app.myorders.MyOrdersPresenter;
import app.myorders.MyOrdersView;
import app.request2.RequestType;
import app.util.LanguageHelper;
import app.util.NetworkChecker;
import app.util.SessionLogoutHelper;

import callback.MyOrdersCallback;

import com.zaldalor.MyOrders.Model.FavouriteRequest;
import com.zaldalor.MyOrders.Model.Order;
import com.zaldalor.adapter.MyOrdersAdapter;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.pojo.ApiStatus;
import com.zaldalor.pojo.UserInfo;
import com.zaldalor.pojo.UserAccount;
import com.zaldalor.quesada.R;

import java.util.List;

import json.JsonConverter;

/**
 * This fragment will show the completed orders of the customer
 * <p/>
 */
public class MyOrdersFragment extends Fragment implements MyOrdersCallback, View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    //Layout holding whole fragment components
    private LinearLayout mainLayout;

    //UI Elements
    //Recyclerview to hold all orders
    private RecyclerView recyclerView;
    //SwipeRefresh Wrapper for recyclerview
    private SwipeRefreshLayout swipeRefresh;

    /* No Network Layout */
    //Layout when no network is available
    private LinearLayout noNetworkLayout;

    //Connection Issue Layout
    //Layout when connection or server is not reachable
    private LinearLayout connectionIssueLayout;

    //No Results Layout
    //Layout when there is no results available
    private LinearLayout noResultLayout;

    //Progress Dialog
    private LoadingDialog progressDialog;

    //Element to check if all conditions are followed before connecting to internet
    private NetworkChecker networkUtil;

    //User Profile Info
    private UserAccount userInfo;

    //Presenter
    private MyOrdersView ordersPresenter;

    //layout type
    private static int ordersViewType = 2;

    //Activity
    private Activity activity;

    /**
     * Set by onRefresh and cleared in dismissProgress, so showProgress skips the dialog only
     * during a swipe refresh.
     */
    private boolean refreshing = false;

    public MyOrdersFragment() {

    }

    /**
     * An empty Bundle is attached so getArguments is non-null.
     */
    public static MyOrdersFragment newInstance() {
        MyOrdersFragment fragment = new MyOrdersFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void dismissProgress(RequestType requestType) {
        // Clears the swipe spinner and the dialog and resets refreshing, so a later button retry
        // shows the dialog again.
        swipeRefresh.setRefreshing(false);
        refreshing = false;
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Method to initilize all the views for current layout
     *
     * @param view
     */
    public void initiliazeView(View view) {
        //main_layout
        mainLayout = (LinearLayout) view.findViewById(R.id.fragment_orders_main_layout);
        //recyclerview
        recyclerView = (RecyclerView) view.findViewById(R.id.fragment_orders_recyclerview);
        //refresh_layout
        swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.fragment_orders_swipe_refresh_layout);
        // Pulling the list down triggers onRefresh and a new load.
        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setColorSchemeResources(R.color.gold,
                R.color.color_grey);
        //no_network_layout
        noNetworkLayout = (LinearLayout) view.findViewById(R.id.fragment_orders_no_network_layout);
        Button button_nointernet = (Button) view.findViewById(R.id.common_no_network_layout_retry_button);
        button_nointernet.setOnClickListener(this);
        //connection_issue_layout
        connectionIssueLayout = (LinearLayout) view.findViewById(R.id.fragment_orders_connection_issue_layout);
        Button button_connection_issue = (Button) view.findViewById(R.id.common_connection_issue_layout_retry_button);
        button_connection_issue.setOnClickListener(this);
        //no_result_layout
        noResultLayout = (LinearLayout) view.findViewById(R.id.fragment_orders_no_result_layout);
        TextView textView = (TextView) view.findViewById(R.id.common_no_result_response);
        // Unlike the favourites list, the no-result text here is fixed and does not depend on the
        // merchant setting.
        textView.setText(getString(R.string.my_orders_no_result_text));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        super.onAttach(context);
        // Uses getActivity when available, otherwise the context, which must then be a
        // FragmentActivity for the cast to hold.
        if (getActivity() != null) {
            this.activity = getActivity();
        } else {
            this.activity = (FragmentActivity) context;
        }
    }

    @Override
    public void onAuthFailure() {
        Toast.makeText(activity, "Authentication Error", Toast.LENGTH_LONG).show();
        // The toast is followed by clearing the stored session through SessionLogoutHelper.
        SessionLogoutHelper sessionLogoutHelper = new SessionLogoutHelper(activity);
        sessionLogoutHelper.clearSession();
    }

    @Override
    public void onClick(View v) {
        // Each retry button hides its own error layout and reloads; clicks from other views do
        // nothing.
        switch (v.getId()) {
            case R.id.common_connection_issue_layout_retry_button:
                //Set Connection Layout visibility to gone
                connectionIssueLayout.setVisibility(View.GONE);
                requestData();
                break;
            case R.id.common_no_network_layout_retry_button:
                noNetworkLayout.setVisibility(View.GONE);
                requestData();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // GlobalState is only needed here to read the stored user JSON, so it stays local.
        GlobalState globalState = GlobalState.instance;
        userInfo = new JsonConverter().fromJson(globalState.getValidUserInfo(), UserAccount.class);
        // These helpers depend on the activity set in onAttach.
        networkUtil = new NetworkChecker(activity);
        ordersPresenter = new MyOrdersPresenter(this);
        progressDialog = new LoadingDialog(activity);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_all_orders, container, false);
        return view;
    }

    @Override
    public void onDestroy() {
        // Guards against onDestroy arriving before the view, and so swipeRefresh, was ever set up.
        if (swipeRefresh != null) {
            swipeRefresh.setRefreshing(false);
            swipeRefresh.destroyDrawingCache();
            swipeRefresh.clearAnimation();
        }
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Releases the activity reference after detaching.
        activity = null;
    }

    @Override
    public void onInvalidResponse(RequestType requestType, ApiStatus apiStatus) {
        // An invalid response is shown as no results rather than as a connection problem.
        mainLayout.setVisibility(View.GONE);
        noResultLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onMyOrdersSuccess(List<Order> orders) {
        // A null or empty order list shows the no-result layout instead of the list.
        if (orders != null && orders.size() > 0) {
            mainLayout.setVisibility(View.VISIBLE);
            noResultLayout.setVisibility(View.GONE);
            //Show list of orders
            RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = new MyOrdersAdapter(activity, orders, ordersViewType);

            LinearLayoutManager mLayoutManager = new LinearLayoutManager(activity);

            // Adapter and layout manager are rebuilt on every success, replacing whatever list was
            // shown.
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(mLayoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());

            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        } else {
            // Hide list of orders
            mainLayout.setVisibility(View.GONE);
            //Show No Result Layout
            noResultLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRefresh() {
        // refreshing is set before requestData so showProgress skips the dialog while the spinner
        // is visible.
        swipeRefresh.setRefreshing(true);
        refreshing = true;
        requestData();
    }

    @Override
    public void onServerNetworkIssue(RequestType requestType, ApiStatus apiStatus) {
        mainLayout.setVisibility(View.GONE);
        connectionIssueLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initiliazeView(view);
        // Loading begins right after the views are wired, so the callbacks always find their
        // layouts set.
        requestData();
    }

    public void requestData() {
        // Offline, no request is made: spinner and dialog are cleared and the no-network layout
        // offers a retry.
        if (networkUtil.isNetworkAvailable()) {
            // The list stays hidden during loading and is shown again only by onMyOrdersSuccess
            // with a non-empty list.
            mainLayout.setVisibility(View.GONE);
            // Uses the stored auth key and contact id, the fixed "269", null and the current
            // language from LanguageHelper.
            FavouriteRequest myOrdersRequest = new FavouriteRequest(userInfo.getAuth_key(), userInfo.getContact_id(), "269", null, new LanguageHelper(activity).getlanguage());
            ordersPresenter.requestForMyOrders(myOrdersRequest);
        } else {
            swipeRefresh.setRefreshing(false);
            dismissProgress(RequestType.MY_ORDERS);
            // Show no network layout
            noNetworkLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showProgress(RequestType requestType) {
        // The loading dialog appears only for loads that did not start from a swipe.
        if (!refreshing) {
            progressDialog.show();
        }
    }
}
