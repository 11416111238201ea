/*
 * Lists the user's stores. onCreate sets up the toolbar, decodes the saved user account with Gson,
 * and creates the network checker, presenter and loading dialog; onViewCreated then binds the
 * views and makes the first request. requestData goes through the presenter, which answers through
 * the MyStoresCallback methods implemented here: progress show and dismiss, success, invalid
 * response, network issue or auth failure. Each outcome changes which of the main, no-result,
 * no-network and connection-issue layouts is visible. Swipe refresh, both retry buttons and a
 * RESULT_OK return for request code 101 all call requestData again.
 */
package com.zaldalor.MyStores;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.dialog.LoadingDialog;
import app.request2.RequestType;
import app.storelocator.StoreInfo;
import app.util.LanguageHelper;
import app.util.NetworkChecker;
import app.util.SessionLogoutHelper;
import app.util.ApplicationIdHelper;

import com.zaldalor.Interest.Model.BaseRequest;
import com.zaldalor.activity.BaseActivity;
import com.zaldalor.adapter.MyStoresAdapter;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.pojo.ApiStatus;
import com.zaldalor.pojo.UserAccount;
import com.zaldalor.quesada.R;

import stores.MyStoresPresenter;
import stores.MyStoresContract;

import stores.MyStoresCallback;

import com.google.gson.Gson;

import java.util.List;

public class MyStoresActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener , View.OnClickListener ,
        MyStoresCallback  {

    /**
     * Decoded once in onCreate; requestData reads its auth key and contact id on every request, so
     * it must be set before the first one.
     */
    private UserAccount userInfo;

    private MyStoresContract storesRequester;

    private NetworkChecker networkUtil;
    private RecyclerView storesRecycler;
    private SwipeRefreshLayout swipeRefresh;
    private LoadingDialog progressDialog;
    /**
     * Set to true in onRefresh and cleared in dismissProgress. While true, showProgress skips the
     * dialog because the swipe spinner is already showing.
     */
    private boolean refreshing = false;
    private LinearLayout mainLayout, noNetworkLayout, noResultLayout, connectionIssueLayout;


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 101 with RESULT_OK reloads the list; any other result is ignored.
        if(requestCode==101 && resultCode==RESULT_OK)requestData();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_my_stores);
        Toolbar toolbar = findViewById(R.id.toolbar);
        AppCompatTextView titleView =   toolbar.findViewById(R.id.title_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(null);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ApplicationIdHelper applicationIdHelper=new ApplicationIdHelper(this);
        int applicationId= applicationIdHelper.getApplicationId();
        if(applicationId == 1 || applicationId==2 || applicationId==10 || applicationId==11)getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back);
        else getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_thestand);
        titleView.setText(getResources().getString(R.string.TAG_MY_STORES));

        userInfo = new Gson().fromJson(GlobalState.instance.getValidUserInfo(), UserAccount.class);
        networkUtil = new NetworkChecker(this);
        storesRequester = new MyStoresPresenter(this);
        progressDialog= new LoadingDialog(this);
        // This call must come last, after networkUtil, storesRequester and progressDialog exist,
        // because onViewCreated ends by calling requestData.
        onViewCreated();
    }


    public void onViewCreated() {

        mainLayout = findViewById(R.id.fragment_fav_stores_main_layout);
        storesRecycler =  findViewById(R.id.fragment_fav_stores_recyclerview);
        swipeRefresh =  findViewById(R.id.fragment_fav_stores_swipe_refresh_layout);
        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setColorSchemeResources(R.color.gold,R.color.color_grey);
        noNetworkLayout =  findViewById(R.id.fragment_fav_stores_no_network_layout);
        Button noNetworkRetryButton = findViewById(R.id.common_no_network_layout_retry_button);
        noNetworkRetryButton.setOnClickListener(this);
        connectionIssueLayout = findViewById(R.id.fragment_fav_stores_connection_issue_layout);
        Button connectionIssueRetryButton = findViewById(R.id.common_connection_issue_layout_retry_button);
        connectionIssueRetryButton.setOnClickListener(this);
        noResultLayout =  findViewById(R.id.fragment_fav_stores_no_result_layout);
        TextView noResultText =  findViewById(R.id.common_no_result_response);
        noResultText.setText(getString(R.string.fragment_fav_stores_no_result_text));
        requestData();
    }

    /**
     * Requests My Stores by passing server:
     * authenticationKey,
     * contactId,
     * vendorId,
     * language
     */
    public void requestData() {
        // mainLayout is hidden before the call and stays hidden until onMyStoresSuccess shows it
        // for a non-empty list.
        if (networkUtil.isNetworkAvailable()) {
            mainLayout.setVisibility(View.GONE);
            // The vendor id is the fixed string "269", not a value from the account; the language
            // is read from LanguageHelper on each request.
            storesRequester.requestForMyStores(new BaseRequest(userInfo.getAuth_key(), userInfo.getContact_id(), "269", new LanguageHelper(this).getlanguage()));
        } else {
            // Offline, no request is sent, so no callback will clear the indicators. Both are
            // reset here, and then the no-network layout with its retry button is shown.
            swipeRefresh.setRefreshing(false);
            dismissProgress(RequestType.MY_FAV_STORES);
            noNetworkLayout.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Network Response on Success:
     * Gets a List of Stores from Server
     * @param allStores , List of Stores retrieved from server
     */

    @Override
    public void onMyStoresSuccess(List<StoreInfo> allStores) {
        // A null list and an empty list both count as no results. Each success builds a new
        // adapter and layout manager rather than updating the existing ones.
        if (allStores != null && allStores.size() > 0) {
            mainLayout.setVisibility(View.VISIBLE);
            noResultLayout.setVisibility(View.GONE);
            MyStoresAdapter adapter = new MyStoresAdapter(this, allStores);
            LinearLayoutManager manager = new LinearLayoutManager(this);
            storesRecycler.setHasFixedSize(true);
            storesRecycler.setLayoutManager(manager);
            storesRecycler.setItemAnimator(new DefaultItemAnimator());
            storesRecycler.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        } else {
            mainLayout.setVisibility(View.GONE);
            noResultLayout.setVisibility(View.VISIBLE);
        }
    }


    /**
     * SwipeLayout Callback
     * On Swipe Downwards, Request for data
     */

    @Override
    public void onRefresh() {
        // refreshing is set before requestData because showProgress checks it; if it were set
        // afterwards, the dialog would open over the swipe spinner.
        swipeRefresh.setRefreshing(true);
        refreshing = true;
        requestData();
    }



    @Override
    public void onClick(View v) {
        // Each retry button hides only its own error layout before retrying.
        switch (v.getId()) {
            case R.id.common_connection_issue_layout_retry_button:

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
    public void onDestroy() {
        // The null check covers a destroy that happens before onViewCreated has assigned
        // swipeRefresh.
        if (swipeRefresh != null) {
            swipeRefresh.setRefreshing(false);
            swipeRefresh.destroyDrawingCache();
            swipeRefresh.clearAnimation();
        }
        super.onDestroy();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    @Override
    public void showProgress(RequestType where) {
        // During a swipe refresh the dialog is skipped, so only the spinner shows.
        if(!refreshing){progressDialog.show();}    }

    @Override
    public void dismissProgress(RequestType where) {
        // Both indicators are reset whatever started the request. Clearing refreshing means the
        // next request that is not a swipe shows the dialog again.
        swipeRefresh.setRefreshing(false);
        refreshing = false;
        if(progressDialog!=null){progressDialog.dismiss();}    }


    @Override
    public void onInvalidResponse(RequestType where, ApiStatus errorInfo) {
        // An invalid response uses the same no-result layout as an empty list.
        mainLayout.setVisibility(View.GONE);
        noResultLayout.setVisibility(View.VISIBLE);    }

    @Override
    public void onServerNetworkIssue(RequestType where, ApiStatus errorInfo) {
        // A server or network failure shows the connection-issue layout, whose retry button calls
        // requestData.
        mainLayout.setVisibility(View.GONE);
        connectionIssueLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAuthFailure() {
        // A fixed English message is shown, not a string resource, and then the stored session is
        // cleared through SessionLogoutHelper.
        Toast.makeText(this, "Authentication Error", Toast.LENGTH_LONG).show();
        new SessionLogoutHelper(this).clearSession();
    }
}
