/*
 * Shows the user's reward cards in a paged RecyclerView, asking RewardCardListPresenter for ten
 * cards a page. onCreate sends the first request, and the scroll listener asks for the next page
 * at the list's end. Pull-to-refresh, or a card linked in RegisterPhysicalRewardCardActivity,
 * restarts at page 1. The request paths and the success and failure callbacks share the flags
 * isFirstPage, isLoadingMore, isLastPage and isRefreshing, which decide whether a reply replaces
 * or extends the list and which empty, offline or error layout shows. Back goes to DrawerActivity
 * after a notification launch or an added card.
 */
package com.zaldalor.RewardCard.RewardCardList;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.rewardcard2.PagedSearchRequest;
import app.rewardcard2.RewardCard;
import cardlistpresenter.RewardCardListPresenter;
import cardlistpresenter.RewardCardListPresenterImpl;
import cardlistpresenter.RewardCardListView;

import com.zaldalor.RewardCard.AddReward.RegisterPhysicalRewardCardActivity;
import com.zaldalor.activity.BaseActivity;
import com.zaldalor.activity.DrawerActivity;
import com.zaldalor.adapter.RewardCardAdapter;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.pojo.ApiStatus;
import com.zaldalor.pojo.UserInfo;
import com.zaldalor.pojo.UserAccount;
import com.zaldalor.quesada.R;

import app.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import app.request2.RequestType;

import com.google.gson.Gson;

import app.util.ApplicationIdHelper;
import app.util.LanguageHelper;
import app.util.NetworkChecker;
import app.util.SessionLogoutHelper;

public class RewardCardListActivity extends BaseActivity implements RewardCardListView, View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    private RewardCardListPresenter listPresenter;
    private RewardCardAdapter adapter;

    private RelativeLayout contentLayout;
    private LinearLayout noNetworkLayout;
    private LinearLayout noResultLayout;
    private LinearLayout connectionIssueLayout;
    private TextView noResultText;
    private LoadingDialog progressDialog;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private SwipeRefreshLayout swipeRefresh;
    private NetworkChecker networkChecker;

    private UserAccount userInfo;

    /**
     * 1-based number of the last page requested; it is stepped back by one when a later page
     * fails, so the same page is asked for again.
     */
    private int currentPage = 1;
    /**
     * Sent as the page size; the success callback and the scroll listener compare sizes against a
     * literal 10 of their own.
     */
    private int pageSize = 10;

    /**
     * True until a page-1 reply arrives. While it is true, a reply replaces the list, and a
     * failure shows a full-screen layout instead of stepping currentPage back.
     */
    private boolean isFirstPage = true;
    /**
     * Set while a next-page request is out, so further scroll events don't send a second one.
     */
    private boolean isLoadingMore = false;
    /**
     * Set once a page comes back short or empty; it stops the scroll listener from asking for
     * more.
     */
    private boolean isLastPage = false;
    /**
     * Marks a swipe-refresh request, so showProgress spins the swipe indicator instead of showing
     * the dialog.
     */
    private boolean isRefreshing = false;

    /**
     * Backs the adapter after a non-empty first page; the scroll listener's size test reads it.
     */
    private List<RewardCard> items = new ArrayList<>();

    /**
     * Set when RegisterPhysicalRewardCardActivity returns result 2; back navigation then opens
     * DrawerActivity instead of just closing.
     */
    boolean cardAdded = false;
    /**
     * Taken from the "Notification" extra; when true, back starts DrawerActivity in a fresh task.
     */
    private boolean openedFromNotification = false;

    @Override
    public void dismissProgress(RequestType requestType) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        // Stops both the dialog and the swipe spinner, whichever one showProgress started, and
        // clears isRefreshing.
        swipeRefresh.setRefreshing(false);
        isRefreshing = false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.v("result+request", resultCode + " " + requestCode);
        // Only the result code is checked; 2 is the code that
        // RegisterPhysicalRewardCardActivity.onSuccess sets after linking a card.
        if (resultCode == 2) {
            cardAdded = true;
            if (networkChecker.isNetworkAvailable()) {
                // Paging restarts at page 1 with isFirstPage set, so the reply replaces the list
                // instead of extending it; adapter is still null if no page has loaded yet.
                isFirstPage = true;
                currentPage = 1;
                isLastPage = false;
                if (adapter != null) {
                    adapter.clearData();
                    adapter.notifyDataSetChanged();
                }
                listPresenter.request(new PagedSearchRequest(userInfo.getAuth_key(),
                        userInfo.getContact_id(),
                        "269",
                        "", currentPage + "", pageSize + "",
                        new LanguageHelper(this).getlanguage()));

            } else {
                // When offline, the no-network layout shows, and its retry buttons resend
                // currentPage, which is 1 here.
                noNetworkLayout.setVisibility(View.VISIBLE);
                dismissProgress(RequestType.REWARD_CARD_LIST);
            }
        }
    }

    @Override
    public void onAuthFailure() {
        Toast.makeText(this, "Authentication Error", Toast.LENGTH_LONG).show();
        new SessionLogoutHelper(this).clearSession();
    }

    @Override
    public void onBackPressed() {
        if (openedFromNotification) {
            Intent intent = new Intent(this, DrawerActivity.class);
            // FLAG_ACTIVITY_CLEAR_TASK together with NEW_TASK clears the current task before
            // DrawerActivity starts, so this screen goes away without a call to finish.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);

            startActivity(intent);
        } else if (cardAdded) {
            // After a card was added, DrawerActivity is started on top and this screen finishes.
            startActivity(new Intent(this, DrawerActivity.class));
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // All three retry handlers resend currentPage as it stands. A failed later page steps
            // currentPage back, so the next scroll asks for that page again.
            case R.id.common_no_network_layout_retry_button:
                boolean isNetworkAvailable = new NetworkChecker(this).isNetworkAvailable();
                if (isNetworkAvailable) {
                    noNetworkLayout.setVisibility(View.GONE);
                    listPresenter.request(new PagedSearchRequest(userInfo.getAuth_key(),
                            userInfo.getContact_id(),
                            "269",
                            "", currentPage + "", pageSize + "",
                            new LanguageHelper(this).getlanguage()));
                } else {
                    Toast.makeText(this, getResources().getString(R.string.no_active_network_text),
                            Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.common_connection_issue_layout_retry_button:
                boolean isNetworkAvailable1 = new NetworkChecker(this).isNetworkAvailable();
                if (isNetworkAvailable1) {
                    connectionIssueLayout.setVisibility(View.GONE);
                    listPresenter.request(new PagedSearchRequest(userInfo.getAuth_key(),
                            userInfo.getContact_id(),
                            "269",
                            "", currentPage + "", pageSize + "",
                            new LanguageHelper(this).getlanguage()));

                } else {
                    Toast.makeText(this, getResources().getString(R.string.no_active_network_text),
                            Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.common_no_network_layout_retry_image:
                boolean isNetworkAvailable2 = new NetworkChecker(this).isNetworkAvailable();
                if (isNetworkAvailable2) {
                    noNetworkLayout.setVisibility(View.GONE);
                    listPresenter.request(new PagedSearchRequest(userInfo.getAuth_key(),
                            userInfo.getContact_id(),
                            "269",
                            "", currentPage + "", pageSize + "",
                            new LanguageHelper(this).getlanguage()));
                } else {
                    Toast.makeText(this, getResources().getString(R.string.no_active_network_text),
                            Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btn_reward_card_list_register_button:
                Intent intent = new Intent(this, RegisterPhysicalRewardCardActivity.class);
                // Uses request code 2; onActivityResult handles the reply by its result code
                // alone.
                startActivityForResult(intent, 2);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_reward_card_list);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        AppCompatTextView titleTextView = (AppCompatTextView) toolbar.findViewById(R.id.title_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(null);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ApplicationIdHelper applicationIdHelper = new ApplicationIdHelper(this);
        int applicationId = applicationIdHelper.getApplicationId();

        if (applicationId == 1 ||
                applicationId == 2 ||
                applicationId == 10 ||
                applicationId == 11) {
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back);
        } else {
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_thestand);
        }
        titleTextView.setText("Manage Cards");
        Gson jsonConverter = new Gson();
        progressDialog = new LoadingDialog(this);
        userInfo = jsonConverter.fromJson(GlobalState.instance.getValidUserInfo(), UserAccount.class);
        ((TextView) findViewById(R.id.common_no_result_response)).setText("No Reward Cards");
        if (getIntent().hasExtra("Notification")) {
            openedFromNotification = getIntent().getBooleanExtra("Notification", false);
        }

        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.activity_history_v2_swipe_refresh_layout);
        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setColorSchemeResources(R.color.orange, R.color.green);
        contentLayout = (RelativeLayout) findViewById(R.id.activity_history_content_layout);
        recyclerView = (RecyclerView) findViewById(R.id.rv_activity_reward_card_list);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addOnScrollListener(new PaginationScrollListener());
        noNetworkLayout = (LinearLayout) findViewById(R.id.activity_history_no_network_layout);
        ImageView retryImageView = (ImageView) findViewById(R.id.common_no_network_layout_retry_image);
        retryImageView.setOnClickListener(this);
        Button networkRetyButton = (Button) findViewById(R.id.common_no_network_layout_retry_button);
        networkRetyButton.setOnClickListener(this);
        networkChecker = new NetworkChecker(this);
        noResultLayout = (LinearLayout) findViewById(R.id.activity_history_no_result_layout);
        noResultText = (TextView) findViewById(R.id.common_no_result_response);
        connectionIssueLayout = (LinearLayout) findViewById(R.id.activity_history_connection_issue_layout);
        Button connectionIssueRetryButton = (Button) findViewById(R.id.common_connection_issue_layout_retry_button);
        Button registerButton = findViewById(R.id.btn_reward_card_list_register_button);
        registerButton.setOnClickListener(this);
        connectionIssueRetryButton.setOnClickListener(this);
        listPresenter = new RewardCardListPresenterImpl(this);
        // The presenter must exist before this first request. If the app starts offline, the
        // no-network layout shows and currentPage stays at 1 for its retry buttons.
        if (networkChecker.isNetworkAvailable()) {
            listPresenter.request(new PagedSearchRequest(userInfo.getAuth_key(),
                    userInfo.getContact_id(),
                    "269",
                    "", currentPage + "", pageSize + "",
                    new LanguageHelper(this).getlanguage()));
        } else {
            noNetworkLayout.setVisibility(View.VISIBLE);
            dismissProgress(RequestType.REWARD_CARD_LIST);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home: {
                // Unlike the card registration screen, the home arrow runs this class's
                // onBackPressed, so the notification and card-added rules apply; returning true
                // marks the item as handled.
                onBackPressed();
                break;
            }
        }
        return true;
    }

    @Override
    public void onRefresh() {
        swipeRefresh.setRefreshing(true);
        boolean isNetworkAvailable = new NetworkChecker(this).isNetworkAvailable();
        if (isNetworkAvailable) {
            // Paging restarts at page 1, but the current list stays visible until the reply builds
            // a new adapter in onRewardCardListSuccess.
            isFirstPage = true;
            currentPage = 1;
            isLastPage = false;
            isRefreshing = true;
            listPresenter.request(new PagedSearchRequest(userInfo.getAuth_key(),
                    userInfo.getContact_id(),
                    "269",
                    "", currentPage + "", pageSize + "",
                    new LanguageHelper(this).getlanguage()));
        } else {
            swipeRefresh.setRefreshing(false);
            isRefreshing = false;
        }
    }

    @Override
    public void onRewardCardListFailure(ApiStatus apiStatus) {
        dismissProgress(RequestType.REWARD_CARD_LIST);
        // A failed first page shows the no-result layout. A failed later page hides the footer and
        // steps currentPage back, for example from 3 to 2, so the next scroll asks for page 3
        // again. adapter is non-null in that branch because isFirstPage turns false only after a
        // successful first page has created it.
        if (isFirstPage) {
            noResultLayout.setVisibility(View.VISIBLE);
            noResultText.setText(getResources().getString(R.string.no_reward_text));
            swipeRefresh.setRefreshing(false);
            isRefreshing = false;
        } else {
            adapter.hideViewHolderFooter();
            isLoadingMore = false;
            currentPage = currentPage - 1;
        }
    }

    @Override
    public void onRewardCardListSuccess(List<RewardCard> list) {
        swipeRefresh.setRefreshing(false);
        isRefreshing = false;
        // A first-page reply, whether from onCreate, a refresh or a newly added card, replaces the
        // adapter entirely instead of appending to it.
        if (isFirstPage) {
            adapter = new RewardCardAdapter(this, items, this);
            if (!list.isEmpty()) {
                contentLayout.setVisibility(View.VISIBLE);
                noResultLayout.setVisibility(View.GONE);
                connectionIssueLayout.setVisibility(View.GONE);
                items = list;
                adapter = new RewardCardAdapter(this, items, this);
                recyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();

                // A page shorter than ten means there is no more to load: 7 cards gives 7 % 10 =
                // 7, so paging stops and the footer hides. Exactly 10 leaves paging open, and if
                // the next page then comes back empty, the branch below marks the end.
                if ((list.size() % 10) != 0) {
                    isLastPage = true;
                    adapter.hideViewHolderFooter();
                }
            } else {
                // An empty first page hides the list and shows the no-result text; isFirstPage
                // still turns false below.
                contentLayout.setVisibility(View.GONE);
                noResultLayout.setVisibility(View.VISIBLE);
                noResultText.setText(getResources().getString(R.string.no_reward_text));
            }

            isFirstPage = false;
        } else {
            if (!list.isEmpty()) {
                recyclerView.setVisibility(View.VISIBLE);
                // Later pages are appended to the adapter's data rather than replacing it.
                adapter.getData().addAll(list);
                adapter.notifyDataSetChanged();
                if ((list.size() % 10) != 0) {
                    isLastPage = true;
                    adapter.hideViewHolderFooter();
                }
            } else {
                isLastPage = true;
                adapter.hideViewHolderFooter();
            }
        }
        // Cleared on every success so that the scroll listener may ask for the next page.
        isLoadingMore = false;
    }

    @Override
    public void onServerNetworkIssue(RequestType requestType, ApiStatus apiStatus) {
        dismissProgress(RequestType.REWARD_CARD_LIST);
        swipeRefresh.setRefreshing(false);
        isRefreshing = false;
        // Splits the same way as onRewardCardListFailure, except that a failed first page shows
        // the connection-issue layout, whose retry button resends currentPage.
        if (isFirstPage) {
            connectionIssueLayout.setVisibility(View.VISIBLE);
        } else {
            adapter.hideViewHolderFooter();
            isLoadingMore = false;
            currentPage = currentPage - 1;
        }
    }

    @Override
    public void showProgress(RequestType requestType) {
        if (isRefreshing) {
            swipeRefresh.setRefreshing(true);
        } else {
            progressDialog.show();
        }
    }

    /**
     * Attached to the RecyclerView in onCreate; besides loading pages, it turns pull-to-refresh on
     * and off.
     */
    private class PaginationScrollListener extends RecyclerView.OnScrollListener {
        /**
         * Refreshed from the layout manager on each onScrolled call; the values persist between
         * calls, but each call uses only its own.
         */
        int visibleItemCount = 0, totalItemCount = 0, firstVisibleItem = 0;

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Pull-to-refresh only while the list is scrolled to the top.
            int firstVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
            if (firstVisibleItemPosition == 0) {
                swipeRefresh.setEnabled(true);
            } else {
                swipeRefresh.setEnabled(false);
            }
            // For example, 10 rows with 6 on screen and the first visible at position 4 gives 6 +
            // 4 >= 10, so page 2 is requested if no other condition blocks it.
            visibleItemCount = layoutManager.getChildCount();
            totalItemCount = layoutManager.getItemCount();
            firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
            Log.e("isLoading", String.valueOf(isLoadingMore));

            // Requests the next page once the end of the list is reached.
            if (!isLoadingMore && !isLastPage &&
                    (visibleItemCount + firstVisibleItem) >= totalItemCount &&
                    items.size() % 10 == 0 && !isFirstPage) {
                // Getting here needs page 1 already loaded (!isFirstPage) and a list length that
                // is a multiple of ten. When offline, nothing is sent and the footer hides, so the
                // next scroll tries again.
                boolean isNetworkAvailable = networkChecker.isNetworkAvailable();
                if (isNetworkAvailable) {
                    // isLoadingMore and currentPage are set before the request goes out; the
                    // success or failure callback clears the flag, and a failure undoes the
                    // increment.
                    isLoadingMore = true;
                    currentPage = currentPage + 1;
                    listPresenter.request(new PagedSearchRequest(userInfo.getAuth_key(),
                            userInfo.getContact_id(),
                            "269",
                            "", currentPage + "", pageSize + "",
                            new LanguageHelper(RewardCardListActivity.this).getlanguage()));
                    // The footer shows after the request is sent and hides again when the last
                    // page arrives or a page fails.
                    adapter.showViewHolderFooter();
                } else {
                    adapter.hideViewHolderFooter();
                }
            }
        }
    }
}
