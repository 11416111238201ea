/*
 * Shows a paged list of either reward-card history or gift-card history, chosen by the "service"
 * intent extra, in a RecyclerView with pull-to-refresh. onCreate reads the extras and the stored
 * user account, then asks the matching presenter for page one. Results return through the success
 * callbacks, which fill the shared items list and the adapter, and through the error callbacks,
 * which swap in the no-result or connection-issue layouts. The inner scroll listener requests each
 * next page, guarded by firstLoad, isLoadingFlag and isLastPageFlag, and onRefresh resets those
 * flags and both page counters. The static accessors give the listener read and write access to
 * the activity's fields.
 */
package com.zaldalor.History;

import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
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

import app.dialog.LoadingDialog;
import app.giftcard3.GiftCardHistoryView;
import app.history.HistoryPresenterImpl;
import app.history.HistoryPresenter;
import app.presenter.giftcard.GiftCardHistoryContract;
import app.presenter.giftcard.GiftCardHistoryPresenter;
import app.request2.RequestType;
import app.util.ApplicationIdHelper;
import app.util.LanguageHelper;
import app.util.NetworkChecker;
import app.util.SessionLogoutHelper;
import com.zaldalor.activity.BaseActivity;
import com.zaldalor.adapter.HistoryAdapter;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.pojo.ApiStatus;
import com.zaldalor.pojo.UserInfo;
import com.zaldalor.pojo.UserAccount;
import com.zaldalor.quesada.R;
import giftcardhistory.GiftCardHistoryRequest;
import history.HistoryCallback;
import history.HistoryItem;
import history.HistoryRequest;
import json.JsonConverter;

import java.util.ArrayList;
import java.util.List;

public class HistoryActivity extends BaseActivity implements HistoryCallback, GiftCardHistoryView, View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

  /**
   * firstLoad stays true until the first success response is handled, and onRefresh sets it again.
   * isLoadingFlag is true only while a scroll-triggered page request is pending. isLastPageFlag
   * stops all further paging once a short or empty page arrives.
   */
  private boolean firstLoad = true, isLoadingFlag = false, isLastPageFlag = false;
  /**
   * page and giftCardPage count from 1, one for each service. The scroll listener advances them
   * before sending, and the error callbacks step them back. pageSize is sent as the requested page
   * length.
   */
  private int page = 1, giftCardPage = 1, pageSize = 10;
  /**
   * Read from intent extras in onCreate. rewardCardId and filterBy are filled only for the
   * "history" service and stay null otherwise.
   */
  private String rewardCardId, filterBy, vendorId;
  private UserAccount userInfo;
  private NetworkChecker networkChecker;
  private LoadingDialog loadingDialog;
  private RelativeLayout contentLayout;
  private RecyclerView recyclerView;
  private LinearLayoutManager layoutManager;
  private LinearLayout noResultLayout;
  private TextView noResultText;
  private LinearLayout connectionIssueLayout;
  private boolean isRefreshing = false;
  /**
   * The adapter is built over this same list instance, so addAll followed by notifyDataSetChanged
   * is enough to show a new page.
   */
  private List<HistoryItem> items = new ArrayList<>();
  private HistoryAdapter adapter;
  /*Swipe Refresh layout*/
  private SwipeRefreshLayout swipeRefreshLayout;
   /**
    * Copy of the "service" extra. The error and finish callbacks use it to pick which page counter
    * to roll back and which empty-state text to show.
    */
   String serviceType = "";
  /*Service Object*/
  private HistoryPresenter historyRequester;
  /**
   * Both presenters are handed this activity and report back through its callback methods.
   */
  private GiftCardHistoryContract giftCardRequester;

  @Override
  public void onCreate(Bundle savedInstanceState) {
   super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_history);
    Toolbar toolbar = findViewById(R.id.toolbar);

    AppCompatTextView mTitle = toolbar.findViewById(R.id.title_toolbar);
    setSupportActionBar(toolbar);
    getSupportActionBar().setTitle(null);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    int applicationID = new ApplicationIdHelper(this).getApplicationId();
    if (applicationID == 1 || applicationID == 2 || applicationID == 10 || applicationID == 11)
      getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back);
    else
      getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_thestand);
    mTitle.setText(getResources().getString(R.string.TAG_HISTORY));

    networkChecker = new NetworkChecker(HistoryActivity.this);
    loadingDialog = new LoadingDialog(HistoryActivity.this);
    // The auth key and contact id from this account go into every request made by the activity.
    userInfo = new JsonConverter().fromJson(GlobalState.instance.getValidUserInfo(), UserAccount.class);

    swipeRefreshLayout = findViewById(R.id.activity_history_v2_swipe_refresh_layout);
    swipeRefreshLayout.setOnRefreshListener(this);
    swipeRefreshLayout.setColorSchemeResources(R.color.orange , R.color.green);

    contentLayout = findViewById(R.id.activity_history_content_layout);
    recyclerView = findViewById(R.id.activity_history_recycler_view);
    layoutManager = new LinearLayoutManager(HistoryActivity.this);
    recyclerView.setHasFixedSize(true);
    recyclerView.setLayoutManager(layoutManager);
    recyclerView.setItemAnimator(new DefaultItemAnimator());
    recyclerView.addOnScrollListener(new PaginationScrollListener());
    LinearLayout noNetworkLayout = findViewById(R.id.activity_history_no_network_layout);
    ImageView retryNoNetwork = findViewById(R.id.common_no_network_layout_retry_image);
    retryNoNetwork.setOnClickListener(this);
    Button retryNoNetworkButton = findViewById(R.id.common_no_network_layout_retry_button);
    retryNoNetworkButton.setOnClickListener(this);
    noResultLayout = findViewById(R.id.activity_history_no_result_layout);
    noResultText = findViewById(R.id.common_no_result_response);
    connectionIssueLayout = findViewById(R.id.activity_history_connection_issue_layout);
    Button retryConnection = findViewById(R.id.common_connection_issue_layout_retry_button);
    // The launching intent must carry a "service" extra, because equalsIgnoreCase is called on it
    // here and again in every request path.
    if (getIntent().getStringExtra("service").equalsIgnoreCase("history")) {
      rewardCardId = getIntent().getStringExtra("reward_card_id");
      vendorId = getIntent().getStringExtra("vendor_id");
      filterBy = getIntent().getStringExtra("filter_by");
    } else {
      vendorId = getIntent().getStringExtra("vendor_id");
    }
    serviceType = getIntent().getStringExtra("service");
    retryConnection.setOnClickListener(this);

    historyRequester = new HistoryPresenterImpl(this);
    giftCardRequester = new GiftCardHistoryPresenter(this);
    // When offline, the no-network layout is shown and dismissProgress clears any indicator. Its
    // two retry controls lead to onClick.
    if (networkChecker.isNetworkAvailable()) {
     if (getIntent().getStringExtra("service").equalsIgnoreCase("history")) {
      // Sent with page 1. The result arrives in onHistorySuccess while firstLoad is still true.
      historyRequester.request(new HistoryRequest(userInfo.getAuth_key(), userInfo.getContact_id(), filterBy, String.valueOf(pageSize), String.valueOf(page), rewardCardId, "269",new LanguageHelper(HistoryActivity.this).getlanguage()));
    } else {
      giftCardRequester.requestGiftCardHistoryForCustomer(new GiftCardHistoryRequest(userInfo.getAuth_key(), userInfo.getContact_id(), String.valueOf(giftCardPage), String.valueOf(pageSize), vendorId));
    }
  } else {
    noNetworkLayout.setVisibility(View.VISIBLE);
    dismissProgress(RequestType.HISTORY);
  }
}

	/**
	 * Enables pull-to-refresh only at the top of the list and fetches the next page when the
	 * bottom is reached.
	 */
	private class PaginationScrollListener extends RecyclerView.OnScrollListener {

@Override
  public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
    super.onScrollStateChanged(recyclerView, newState);
  }
/**
 * Refreshed from the layout manager on every scroll event.
 */
int visibleCount = 0;
    int totalCount = 0;
    int firstVisiblePosition = 0;
    @Override
public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
  super.onScrolled(recyclerView, dx, dy);
  // The refresh gesture is allowed only while item 0 is fully visible, so a downward pull in
  // mid-list scrolls the list instead of reloading it.
  if (layoutManager.findFirstCompletelyVisibleItemPosition() == 0) {
    swipeRefreshLayout.setEnabled(true);
  } else {
    swipeRefreshLayout.setEnabled(false);
  }

 
   visibleCount = layoutManager.getChildCount();
   totalCount = layoutManager.getItemCount();
   firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
   Log.e("isLoading",String.valueOf(isLoading(HistoryActivity.this)));
  if (!isLoading(HistoryActivity.this) && !isLastPage(HistoryActivity.this)) {
  // A next page is requested only when the last item is on screen, the first response has been
  // handled, and the item count is a whole multiple of pageSize. For example, 20 items with a page
  // size of 10 give 20 % 10 = 0, so page 3 is fetched, while 17 items give 7 and nothing is sent.
  if ((visibleCount + firstVisiblePosition >= totalCount) && !isFirstLoad(HistoryActivity.this) && (getItems(HistoryActivity.this).size() % getPageSize(HistoryActivity.this)) == 0) {
    if (getNetworkChecker(HistoryActivity.this).isNetworkAvailable()) {
   // The flag is set before sending so further scroll events cannot fire a duplicate request. The
   // success and error handlers clear it.
   setLoading(HistoryActivity.this, true);
  // The counter is raised before the request is built so that the request carries the new number.
  // The error callbacks lower it again if the fetch fails.
  if (getIntent().getStringExtra("service").equalsIgnoreCase("history")) {
    setPage(HistoryActivity.this, getPage(HistoryActivity.this) + 1);
  } else {
    setGiftCardPage(HistoryActivity.this, getGiftCardPage(HistoryActivity.this) + 1);
  }
  if (getIntent().getStringExtra("service").equalsIgnoreCase("history")) {
    getHistoryRequester(HistoryActivity.this).request(new HistoryRequest(getUserInfo(HistoryActivity.this).getAuth_key(), getUserInfo(HistoryActivity.this).getContact_id(), getFilterBy(HistoryActivity.this), String.valueOf(getPageSize(HistoryActivity.this)), String.valueOf(getPage(HistoryActivity.this)), getRewardCardId(HistoryActivity.this), "269",new LanguageHelper(HistoryActivity.this).getlanguage()));
      } else {
        getGiftCardRequester(HistoryActivity.this).requestGiftCardHistoryForCustomer(new GiftCardHistoryRequest(getUserInfo(HistoryActivity.this).getAuth_key(), getUserInfo(HistoryActivity.this).getContact_id(), String.valueOf(getGiftCardPage(HistoryActivity.this)), String.valueOf(getPageSize(HistoryActivity.this)), getVendorId(HistoryActivity.this)));
      }
  // The footer acts as the loading indicator during paging, because showProgress shows nothing
  // when neither a refresh nor a first load is in progress.
  getAdapter(HistoryActivity.this).showViewHolderFooter();
    } else {
  getAdapter(HistoryActivity.this).hideViewHolderFooter();
    }
  } else {
  getAdapter(HistoryActivity.this).hideViewHolderFooter();
  }
    }


  }
  }


/**
 * On the first load, a non-empty result replaces items and builds a new adapter in mode 1, and an
 * empty one shows the no-history text. On later loads, a non-empty page is appended and an empty
 * page marks the end.
 */
@Override
  public void onHistorySuccess(List<HistoryItem> historyItems) {
    if (firstLoad) {
      if (!historyItems.isEmpty()) {
        if (items.size() > 0) {
      items.clear();
  }
  items.addAll(historyItems);
  contentLayout.setVisibility(View.VISIBLE);
  noResultLayout.setVisibility(View.GONE);
  connectionIssueLayout.setVisibility(View.GONE);
  adapter = new HistoryAdapter(HistoryActivity.this, items, 1);
  recyclerView.setAdapter(adapter);
  adapter.notifyDataSetChanged();
  // A first page shorter than ten ends paging. For example, 7 items give 7 % 10 = 7, so the
  // last-page flag is set and the footer is hidden. With exactly 10 items, paging stays open.
  if (historyItems.size() % 10 != 0) {
    isLastPageFlag = true;
    adapter.hideViewHolderFooter();
  }
      } else {
  contentLayout.setVisibility(View.GONE);
  noResultLayout.setVisibility(View.VISIBLE);
  noResultText.setText(getResources().getString(R.string.no_history_text));
  }
  // Cleared even when the result was empty, so the scroll listener's firstLoad check passes after
  // any first response.
  firstLoad = false;
    } else {
  if (!historyItems.isEmpty()) {
    recyclerView.setVisibility(View.VISIBLE);
    items.addAll(historyItems);
    adapter.notifyDataSetChanged();
  } else {
    // An empty follow-up page is the only way paging ends after the first load, because a short
    // non-empty page is appended without setting this flag.
    isLastPageFlag = true;
    adapter.hideViewHolderFooter();
  }

  }
  // Releases the guard so the scroll listener can fire the next request.
  isLoadingFlag = false;
  }

  /**
   * Mirrors onHistorySuccess for gift cards, with adapter mode 2 and the gift-card empty text.
   */
  @Override
  public void giftCardHistoryForCustomerSuccess(List<HistoryItem> historyItems) {
    if (firstLoad) {
      if (!historyItems.isEmpty()) {
        if (items.size() > 0) {
      items.clear();
  }
  items.addAll(historyItems);
  contentLayout.setVisibility(View.VISIBLE);
  noResultLayout.setVisibility(View.GONE);
  connectionIssueLayout.setVisibility(View.GONE);
  adapter = new HistoryAdapter(HistoryActivity.this, items, 2);
  recyclerView.setAdapter(adapter);
  adapter.notifyDataSetChanged();
  if (historyItems.size() % 10 != 0) {
    isLastPageFlag = true;
    adapter.hideViewHolderFooter();
  }
      } else {
  contentLayout.setVisibility(View.GONE);
  noResultLayout.setVisibility(View.VISIBLE);
  noResultText.setText(getResources().getString(R.string.no_gift_history_text));
  }
  firstLoad = false;
    } else {
  if (!historyItems.isEmpty()) {
    recyclerView.setVisibility(View.VISIBLE);
    items.addAll(historyItems);
    adapter.notifyDataSetChanged();
  } else {
    isLastPageFlag = true;
    adapter.hideViewHolderFooter();
  }

  }
  isLoadingFlag = false;
  }

  /**
   * During a pull-to-refresh the swipe spinner is shown, and on a first load the dialog is shown.
   * While paging, nothing is shown here because the adapter footer fills that role.
   */
  @Override
  public void showProgress(RequestType requestType) {
    if (isRefreshing){
  swipeRefreshLayout.setRefreshing(true);
    }else if(firstLoad){
  loadingDialog.show();
    }

  }

  /**
   * Clears both indicators and the refresh state. onCreate also calls it directly in the offline
   * case.
   */
  @Override
  public void dismissProgress(RequestType requestType) {
    if (loadingDialog != null) {
      loadingDialog.dismiss();
  }
  swipeRefreshLayout.setRefreshing(false);
  isRefreshing = false;
  }

  @Override
  public void onServerNetworkIssue(RequestType requestType, ApiStatus apiStatus) {
  // A first-load failure swaps the content for the connection-issue layout, whose retry button is
  // handled in onClick. Later failures drop the footer and roll back the page counter.
  swipeRefreshLayout.setRefreshing(false);
  isRefreshing = false;
  // Only on the first load does a failure replace the content with the connection-issue layout.
  if (firstLoad) {
  contentLayout.setVisibility(View.GONE);
  connectionIssueLayout.setVisibility(View.VISIBLE);
} else {
  adapter.hideViewHolderFooter();
  if (isLoadingFlag) {
    isLoadingFlag = false;
    // Rolls back the counter raised by the scroll listener. For example, if page 3 fails, page
    // returns to 2, so the next scroll to the bottom asks for page 3 again.
    if (serviceType.equalsIgnoreCase("history")) page--; else giftCardPage--;
  }
}
  }

  /**
   * On the first load, this shows the empty-state text for the active service. Afterwards it only
   * hides the footer, and it leaves isLoadingFlag and the page counters as they are.
   */
  @Override
  public void onHistoryFinished(ApiStatus apiStatus) {
  swipeRefreshLayout.setRefreshing(false);
  isRefreshing = false;
  if (firstLoad) {
    contentLayout.setVisibility(View.GONE);
    noResultLayout.setVisibility(View.VISIBLE);
    if(serviceType.equalsIgnoreCase("history")){
      noResultText.setText(getResources().getString(R.string.no_history_text));
    } else{
      noResultText.setText(getResources().getString(R.string.no_gift_history_text));
    }

} else {
  adapter.hideViewHolderFooter();
}
  }

  /**
   * Handled the same way as onServerNetworkIssue: the connection-issue layout is shown on the
   * first load, and otherwise the footer is hidden and the page counter rolled back.
   */
  @Override
  public void onInvalidResponse(RequestType requestType, ApiStatus apiStatus) {
  swipeRefreshLayout.setRefreshing(false);
  isRefreshing = false;
  if (firstLoad) {
  contentLayout.setVisibility(View.GONE);
  connectionIssueLayout.setVisibility(View.VISIBLE);
} else {
  adapter.hideViewHolderFooter();
  if (isLoadingFlag) {
    isLoadingFlag = false;
    if (serviceType.equalsIgnoreCase("history")) page--; else giftCardPage--;
  }
}
  }

@Override
  public void onAuthFailure() {
    Toast.makeText(HistoryActivity.this, "Authentication Error", Toast.LENGTH_LONG).show();
    // After the toast, the stored session is cleared through SessionLogoutHelper.
    new SessionLogoutHelper(this).clearSession();
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater();
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    int id = item.getItemId();

    // The toolbar's home arrow acts as back. The call still falls through to the superclass
    // handler.
    if (id == android.R.id.home) {
      super.onBackPressed();
    }

    return super.onOptionsItemSelected(item);
  }

  @Override
  public void onPause() {
    super.onPause();

    // Both presenters are notified, whichever service is active, and the refresh spinner is
    // stopped so it does not stay visible.
    historyRequester.onScreenPause();
    giftCardRequester.onScreenPause();
    if (swipeRefreshLayout!= null) {
      swipeRefreshLayout.setRefreshing(false);
      isRefreshing = false;
      swipeRefreshLayout.destroyDrawingCache();
      swipeRefreshLayout.clearAnimation();
    }

    
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    
    // Repeats the pause handling so that neither presenter is left attached when the screen is
    // destroyed.
    historyRequester.onScreenPause();
    giftCardRequester.onScreenPause();
    if (swipeRefreshLayout != null) {
      swipeRefreshLayout.setRefreshing(false);
      isRefreshing = false;
      swipeRefreshLayout.destroyDrawingCache();
      swipeRefreshLayout.clearAnimation();
    }

  }


  /**
   * Resets every paging field so the next response is handled as a first load, which replaces the
   * items and rebuilds the adapter instead of appending.
   */
  @Override
  public void onRefresh() {
    swipeRefreshLayout.setRefreshing(true);
    isRefreshing = true;
    if (new NetworkChecker(this).isNetworkAvailable()) {
      firstLoad = true;
      isLastPageFlag = false;
      isLoadingFlag = false;
      page = 1;
      giftCardPage = 1;
      // Existing data is cleared only when an adapter already exists, meaning a first load has
      // already succeeded.
      if (adapter != null) {
        adapter.clearData();
        adapter.notifyDataSetChanged();
      }
        if(getIntent().getStringExtra("service").equalsIgnoreCase("history")){
          historyRequester.request(new HistoryRequest(userInfo.getAuth_key(), userInfo.getContact_id(), filterBy, String.valueOf(pageSize), String.valueOf(page), rewardCardId, "269", new LanguageHelper(HistoryActivity.this).getlanguage()));
        } else{
          giftCardRequester.requestGiftCardHistoryForCustomer(new GiftCardHistoryRequest(userInfo.getAuth_key(), userInfo.getContact_id(), String.valueOf(giftCardPage), String.valueOf(pageSize), vendorId));
        }
    } else {
      // When offline, a refresh only stops the spinner, and the current list stays on screen.
      swipeRefreshLayout.setRefreshing(false);
      isRefreshing = false;
    }
  }
/**
 * Handles three retry controls: the two no-network controls behave the same way, and the
 * connection-issue button hides its own layout. Each one resends the current page number unchanged
 * after showProgress, which shows the dialog while firstLoad is true. When offline, each shows a
 * toast instead.
 */
@Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.common_no_network_layout_retry_image:
  if (networkChecker.isNetworkAvailable()) {
  findViewById(R.id.activity_history_no_network_layout).setVisibility(View.GONE);
  showProgress(RequestType.HISTORY);
  if (getIntent().getStringExtra("service").equalsIgnoreCase("history")) {
    historyRequester.request(new HistoryRequest(userInfo.getAuth_key(), userInfo.getContact_id(), filterBy, String.valueOf(pageSize), String.valueOf(page), rewardCardId,"269",new LanguageHelper(HistoryActivity.this).getlanguage()));
} else {
    giftCardRequester.requestGiftCardHistoryForCustomer(new GiftCardHistoryRequest(userInfo.getAuth_key(), userInfo.getContact_id(), String.valueOf(giftCardPage), String.valueOf(pageSize), vendorId));
}
} else {
  Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_active_network_text), Toast.LENGTH_SHORT).show();
}
  break;

  case R.id.common_no_network_layout_retry_button:
  if (networkChecker.isNetworkAvailable()) {
  findViewById(R.id.activity_history_no_network_layout).setVisibility(View.GONE);
  showProgress(RequestType.HISTORY);
  if (getIntent().getStringExtra("service").equalsIgnoreCase("history")) {
    historyRequester.request(new HistoryRequest(userInfo.getAuth_key(), userInfo.getContact_id(), filterBy, String.valueOf(pageSize), String.valueOf(page), rewardCardId,"269",new LanguageHelper(HistoryActivity.this).getlanguage()));
} else {
    giftCardRequester.requestGiftCardHistoryForCustomer(new GiftCardHistoryRequest(userInfo.getAuth_key(), userInfo.getContact_id(), String.valueOf(giftCardPage), String.valueOf(pageSize), vendorId));
}
} else {
  Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_active_network_text), Toast.LENGTH_SHORT).show();
}
  break;

  case R.id.common_connection_issue_layout_retry_button:
  if (networkChecker.isNetworkAvailable()) {
  connectionIssueLayout.setVisibility(View.GONE);
  showProgress(RequestType.HISTORY);
  if (getIntent().getStringExtra("service").equalsIgnoreCase("history")) {
    historyRequester.request(new HistoryRequest(userInfo.getAuth_key(), userInfo.getContact_id(), filterBy, String.valueOf(pageSize), String.valueOf(page), rewardCardId,"269",new LanguageHelper(HistoryActivity.this).getlanguage()));
} else {
    giftCardRequester.requestGiftCardHistoryForCustomer(new GiftCardHistoryRequest(userInfo.getAuth_key(), userInfo.getContact_id(), String.valueOf(giftCardPage), String.valueOf(pageSize), vendorId));
}
} else {
  Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_active_network_text), Toast.LENGTH_SHORT).show();
}
  break;

}
}

  /**
   * These static accessors are how PaginationScrollListener reads and changes the activity's
   * paging state and collaborators.
   */
  static void setLoading(HistoryActivity historyActivity, boolean z) {
   historyActivity.isLoadingFlag = z;
  }
 

  static boolean isFirstLoad(HistoryActivity historyActivity) {
    return historyActivity.firstLoad;
  }
  static boolean isLoading(HistoryActivity historyActivity) {
    return historyActivity.isLoadingFlag;
  }
  static UserAccount getUserInfo(HistoryActivity historyActivity) {
    return historyActivity.userInfo;
  }
  static int getPageSize(HistoryActivity historyActivity) {
    return historyActivity.pageSize;
  }
  static void setPage(HistoryActivity historyActivity, int i) {
    historyActivity.page = i;
  }
  static int getPage(HistoryActivity historyActivity) {
    return historyActivity.page;
  }
  static String getRewardCardId(HistoryActivity historyActivity) {
    return historyActivity.rewardCardId;
  }
  /**
   * The list is returned as a raw List. The scroll listener uses only its size.
   */
  static List getItems(HistoryActivity historyActivity) {
    return historyActivity.items;
  }
  static int getGiftCardPage(HistoryActivity historyActivity) {
    return historyActivity.giftCardPage;
  }
  static String getVendorId(HistoryActivity historyActivity) {
    return historyActivity.vendorId;
  }
  static void setGiftCardPage(HistoryActivity historyActivity, int i) {
    historyActivity.giftCardPage = i;
  }
  static HistoryAdapter getAdapter(HistoryActivity historyActivity) {
    return historyActivity.adapter;
  }
  static String getFilterBy(HistoryActivity historyActivity) {
    return historyActivity.filterBy;
  }
  static HistoryPresenter getHistoryRequester(HistoryActivity historyActivity) {
    return historyActivity.historyRequester;
  }
  static GiftCardHistoryContract getGiftCardRequester(HistoryActivity historyActivity) {
    return historyActivity.giftCardRequester;
  }
  static LinearLayoutManager getLayoutManager(HistoryActivity historyActivity) {
    return historyActivity.layoutManager;
  }
  static NetworkChecker getNetworkChecker(HistoryActivity historyActivity) {
    return historyActivity.networkChecker;
  }
  static boolean isLastPage(HistoryActivity historyActivity) {
    return historyActivity.isLastPageFlag;
  }
  static SwipeRefreshLayout getSwipeRefreshLayout(HistoryActivity historyActivity) {
    return historyActivity.swipeRefreshLayout;
  }
}
