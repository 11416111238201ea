/*
 * Lists reward stores and lets the user narrow them by city before choosing one to register with.
 * On creation it loads the default store list. Typing in the city box is capped at four
 * characters, and at exactly four the server is asked for matching cities, which are shown in a
 * drop-down. Picking a city turns its label into a search request, geocodes it when it has a city
 * name, and sends a location search. The list shown before the search is kept so the clear button
 * can restore it. Choosing a store opens registration with the intent's ticket.
 */
package com.zaldalor.SearchedStore;

import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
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

import com.google.gson.Gson;
import com.zaldalor.Register.RegisterUserActivity;
import com.zaldalor.Register.VendorLocation;
import com.zaldalor.activity.BaseActivity;
import com.zaldalor.adapter.MatchingCityAdapter;
import com.zaldalor.adapter.RewardStoreAdapter;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.pojo.ApiStatus;
import com.zaldalor.pojo.RegistrationRequest;
import com.zaldalor.pojo.UserInfo;
import com.zaldalor.pojo.UserAccount;
import com.zaldalor.quesada.R;

import app.dialog.LoadingDialog;

import app.listener.RewardStoreItemClickListener;

import app.matchingcities.MatchingCitiesPresenter;
import app.matchingcities.MatchingCitiesPresenterImpl;

import app.request2.RequestType;

import app.storesearch.RewardStorePresenter;
import app.storesearch.NexusRewardStoreView;
import app.storesearch.NexusRewardStorePresenter;

import storeview.CityCallback;
import storeview.LocationCallback;

import app.util.ApplicationIdHelper;
import app.util.LanguageHelper;
import app.util.LocationLookup;
import app.util.NetworkChecker;
import app.util.SessionLogoutHelper;

import citysearch.CitySearchView;

import java.util.ArrayList;
import java.util.List;

import com.zaldalor.Search.MatchingCities.Model.MatchingCitiesRequest;
import com.zaldalor.Search.MatchingCities.Model.MatchingCity;
import com.zaldalor.SearchedStore.Model.RewardStore;
import com.zaldalor.SearchedStore.Model.StoreSearchRequest;

public class RewardStoreListActivity extends BaseActivity implements LocationCallback, AdapterView.OnItemClickListener, CityCallback,
        SwipeRefreshLayout.OnRefreshListener, RewardStoreItemClickListener, View.OnClickListener, CitySearchView, TextWatcher, TextView.OnEditorActionListener, LocationLookup.AddressListener {

    /**
     * Parsed from JSON held by GlobalState; the code below allows for it being null, sending "-1"
     * as contact id or an empty auth key.
     */
    private UserAccount userInfo;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private LoadingDialog progressDialog;
    private NetworkChecker networkUtil;
    private LinearLayout noNetworkLayout;
    /**
     * True while a swipe refresh runs, so showProgress leaves the dialog hidden and only the swipe
     * spinner shows.
     */
    private boolean refreshing = false;
    private LinearLayout mainLayout;
    private LinearLayout connectionIssueLayout;
    private LinearLayout noResultLayout;
    /**
     * Request behind the current city search; searchStoresInCity builds it fresh and
     * receivedAddress later adds coordinates.
     */
    private StoreSearchRequest searchRequest;
    /**
     * The search request in force before the latest city pick; the clear button puts it back.
     */
    private StoreSearchRequest previousSearchRequest;
    /**
     * Default store-list request, built once in initialize and reused for every load, retry and
     * refresh.
     */
    private VendorLocation storeListRequest;
    private NexusRewardStoreView storeListPresenter, storeSearchPresenter;
    /**
     * Backing list of the store adapter; it is cleared and refilled in place so the adapter keeps
     * seeing the same list object.
     */
    private List<RewardStore> rewardStores = new ArrayList<>();
    /**
     * Copy of rewardStores taken when a city search starts, which the clear button copies back.
     */
    private List<RewardStore> savedStores = new ArrayList<>();
    private AutoCompleteTextView cityEditText;
    private ImageView clearButton;
    private List<MatchingCity> matchingCities = new ArrayList<>();
    private MatchingCitiesPresenter cityRequestPresenter;
    private MatchingCityAdapter cityAdapter;
    /**
     * Latest full text of the city box, reapplied as the filter once new suggestions arrive.
     */
    private String lastQuery;
    /**
     * True from the start of a city search until the clear button restores the earlier list.
     */
    private boolean searchPending = false;
    /**
     * Registration data from the launching intent, passed on unchanged to the registration screen;
     * it stays null without the "ticket" extra.
     */
    private RegistrationRequest ticket;

    private void extractIntent() {
        if (getIntent().hasExtra("ticket")) {
            ticket = (RegistrationRequest) getIntent().getSerializableExtra("ticket");
        }
    }

    private void hideKeyboard() {
        // The window token comes from the focused view, so nothing is hidden when no view has
        // focus.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (getCurrentFocus() != null && imm != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * Builds what requestData and the text listeners rely on: the network checker, dialog,
     * presenters, default list request and city adapter. Both store presenters get this activity
     * for both constructor arguments.
     */
    private void initialize() {
        userInfo = new Gson().fromJson(GlobalState.instance.getValidUserInfo(), UserAccount.class);
        networkUtil = new NetworkChecker(this);
        progressDialog = new LoadingDialog(this);
        cityRequestPresenter = new MatchingCitiesPresenterImpl(this);
        storeListPresenter = new RewardStorePresenter(this,this);
        storeSearchPresenter = new NexusRewardStorePresenter(this,this);
        storeListRequest = new VendorLocation("269", new LanguageHelper(this).getlanguage(), "", "");
        cityAdapter = new MatchingCityAdapter(this, matchingCities);
    }

    private void searchMyRewardStores() {
        // The current list is saved and searchPending set before anything is sent, so the clear
        // button can undo the search even while it is in flight.
        hideKeyboard();
        if (networkUtil.isNetworkAvailable()) {
            searchPending = true;
            savedStores.clear();
            savedStores.addAll(rewardStores);
            // Only requests whose filter is "RPSC" go out, which is the filter searchStoresInCity
            // always sets. A non-empty city name is geocoded first and receivedAddress sends the
            // request; an empty one is sent straight away.
            if (searchRequest.getFilter_by().equalsIgnoreCase("RPSC")){
                if (searchRequest.getCity_name().length()>0){
                    new LocationLookup(this,this).getLatitudeAndLongitude(searchRequest.getCity_name());
                } else{
                    storeSearchPresenter.request(searchRequest);
                }
            }
        }  else {
            Toast.makeText(this, getResources().getString(R.string.no_active_network_text), Toast.LENGTH_SHORT).show();
        }
    }

    private void searchStoresInCity(String cityName) {
        // Uses the box text and the chosen label; the contact id falls back to "-1" when no
        // account was parsed, and the other arguments are fixed values passed as they stand.
        searchRequest = new StoreSearchRequest(cityEditText.getText().toString(), "RPSC", "", "", "80.46720000000001", userInfo != null ? userInfo.getContact_id() : "-1", null, "", 1, 300, cityName, null, null, "269", new LanguageHelper(this).getlanguage());
        searchMyRewardStores();
    }

    private void toolbarSets() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        AppCompatTextView toolbarTitle = toolbar.findViewById(R.id.title_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(null);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The four listed application ids get the standard back arrow; any other id gets the
        // alternative drawable.
        int applicationId = new ApplicationIdHelper(this).getApplicationId();
        if (applicationId == 1
                || applicationId == 2
                || applicationId == 10
                || applicationId == 11) {
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back);
        } else {
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_thestand);
        }
        toolbarTitle.setText(getResources().getString(R.string.TAG_MY_STORES));
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Kept so onSuccessMatchingCities can filter newly arrived suggestions against what was
        // typed.
        lastQuery = s.toString();
        cityAdapter.getFilter().filter(s.toString());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Forces a redraw of the box when its text before the edit is empty or one character long.
        if (s.length() == 0 || s.length() == 1) {
            cityEditText.invalidate();
        }

    }

    @Override
    public void dismissProgress(RequestType requestType) {
        // Stops whichever indicator was showing and clears the refreshing flag, so the next
        // request that is not a swipe shows the dialog again.
        swipeRefreshLayout.setRefreshing(false);
        refreshing = false;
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
    public void onClick(View v) {
        // Clearing the text fires onTextChanged, which hides the button as invisible; it is then
        // set to gone here. The four-character limit is re-applied for new typing.
        if (v.getId() == R.id.search_clear_button) {
            cityEditText.setText("");
            setFilter();
            clearButton.setVisibility(View.GONE);
            // Only after a city search: the earlier request and the saved list come back, and the
            // adapter is told to redraw.
            if (searchPending) {
                if (previousSearchRequest != null) {
                    searchRequest = previousSearchRequest;
                    previousSearchRequest = null;
                }
                if (savedStores != null) {
                    searchPending = false;
                    rewardStores.clear();
                    rewardStores.addAll(savedStores);
                    savedStores.clear();
                    if (recyclerView.getAdapter() != null) {
                        recyclerView.getAdapter().notifyDataSetChanged();
                    }
                }
            }
        } else if (v.getId() == R.id.common_no_network_layout_retry_button
                || v.getId() == R.id.common_connection_issue_layout_retry_button) {
            // Both retry buttons hide the two error layouts and reload the default store list.
            noNetworkLayout.setVisibility(View.GONE);
            connectionIssueLayout.setVisibility(View.GONE);
            requestData();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reward_store_list);
        // initialize must run before onViewCreated, whose requestData uses the checker, presenter
        // and request it builds; the ticket is read last because it is needed only when a store is
        // clicked.
        toolbarSets();
        initialize();
        onViewCreated();
        requestData();
        extractIntent();
    }

    @Override
    protected void onDestroy() {
        if (swipeRefreshLayout != null) {
            // Stops the refresh spinner and its animation before the activity is torn down.
            swipeRefreshLayout.setRefreshing(false);
            swipeRefreshLayout.destroyDrawingCache();
            swipeRefreshLayout.clearAnimation();
        }
        super.onDestroy();
    }

    @Override
    public void onInvalidResponse(RequestType requestType, ApiStatus apiStatus) {
        // A rejected response replaces the list with the no-result layout.
        mainLayout.setVisibility(View.GONE);
        noResultLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MatchingCity matchingCity = (MatchingCity) parent.getItemAtPosition(position);
        // Lifts the four-character limit first so the full label fits. Empty parts are skipped:
        // city "Lyon", an empty state and country "France" give "Lyon, France". setText then fires
        // onTextChanged, which puts the limit back for later typing.
        removeFilter();
        String city = "";
        if (matchingCity.getCity_name() != null && !matchingCity.getCity_name().isEmpty()) {
            city = city + matchingCity.getCity_name() + ", ";
        }
        if (matchingCity.getState_code() != null && !matchingCity.getState_code().isEmpty()) {
            city = city + matchingCity.getState_code() + ", ";
        }
        city = city + matchingCity.getCountry_name();
        cityEditText.setText(city);
        // Saved before searchStoresInCity replaces it, so the clear button can return to it.
        previousSearchRequest = searchRequest;
        searchStoresInCity(city);
    }

    @Override
    public void onNoCityFound(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onNoRewardStore(ApiStatus status) {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRefresh() {
        // Setting the flag keeps showProgress from opening the dialog over the swipe spinner.
        swipeRefreshLayout.setRefreshing(true);
        refreshing = true;
        requestData();
    }

    @Override
    public void onRewardStoreItemClicked(RewardStore rewardStore) {
        // Passes the store's id and name plus the intent's ticket, clears the task and finishes
        // this screen, so back does not return here.
        Intent intent = new Intent(this, RegisterUserActivity.class);
        intent.putExtra("store_id", rewardStore.getStore_id());
        intent.putExtra("storename", rewardStore.getStore_name());
        intent.putExtra("ticket", ticket);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    public void onServerNetworkIssue(RequestType requestType, ApiStatus apiStatus) {
        // Network failures swap the list for the connection-issue layout, whose retry button
        // reloads the list.
        mainLayout.setVisibility(View.GONE);
        connectionIssueLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSuccess(List<RewardStore> rewardStoresFromResponse) {
        // A non-empty result hides every error layout, refills rewardStores in place and attaches
        // a fresh adapter and layout manager each time. An empty result shows the no-result layout
        // instead.
        if (!rewardStoresFromResponse.isEmpty()) {
            mainLayout.setVisibility(View.VISIBLE);
            noResultLayout.setVisibility(View.GONE);
            noNetworkLayout.setVisibility(View.GONE);
            connectionIssueLayout.setVisibility(View.GONE);
            if (rewardStores != null) {
                rewardStores.clear();
            }
            if (rewardStores != null) {
                rewardStores.addAll(rewardStoresFromResponse);
            }
            RecyclerView.Adapter<RecyclerView.ViewHolder> mAdapter = new RewardStoreAdapter(this, rewardStores, null, this);
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(mLayoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
        } else {
            mainLayout.setVisibility(View.GONE);
            noResultLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onSuccessMatchingCities(List<MatchingCity> matchingCities) {
        // Swaps in an adapter over the new suggestions, filters it by the text last typed and
        // opens the drop-down.
        cityAdapter = new MatchingCityAdapter(this, matchingCities);
        cityEditText.setAdapter(cityAdapter);
        cityAdapter.getFilter().filter(lastQuery);
        cityAdapter.resetData();
        cityAdapter.notifyDataSetChanged();
        cityEditText.showDropDown();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Any text re-applies the four-character limit, empties the suggestions and shows the
        // clear button; an empty box makes the button invisible.
        if (s.length() >= 1) {
            setFilter();
            cityAdapter.clear();
            cityAdapter.resetData();
            cityAdapter.notifyDataSetChanged();
            clearButton.setVisibility(View.VISIBLE);
        } else {
            clearButton.setVisibility(View.INVISIBLE);
        }
        // At exactly four characters, for example after typing "Lond", matching cities are
        // requested from the server, unless the change comes from picking a suggestion.
        if (s.length() == 4) {
            if (cityEditText.isPerformingCompletion()) {
                return;
            }
            cityAdapter.resetData();
            cityAdapter.notifyDataSetChanged();
            if (networkUtil.isNetworkAvailable()) {
                cityRequestPresenter.request(new MatchingCitiesRequest(userInfo != null ? userInfo.getAuth_key() : "", "" + s, "269", new LanguageHelper(this).getlanguage()));
            } else {
                Toast.makeText(this, getResources().getString(R.string.no_active_network_text), Toast.LENGTH_SHORT).show();
            }
        }
        // Fewer characters inserted than removed means a deletion, so the adapter data is reset
        // before the final filter by the current text.
        if (count < before) {
            cityAdapter.resetData();
            cityAdapter.notifyDataSetChanged();
        }
        cityAdapter.getFilter().filter(s.toString());
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returning false leaves the keyboard action to the default handling.
        return false;
    }


    /**
     * Finds the views and makes this activity the listener for refresh, the city box, the clear
     * button and both retry buttons. Its last step loads the store list, so initialize must
     * already have run.
     */
    public void onViewCreated() {
        mainLayout = findViewById(R.id.fragment_fav_stores_main_layout);
        recyclerView = findViewById(R.id.fragment_fav_stores_recyclerview);
        swipeRefreshLayout = findViewById(R.id.fragment_fav_stores_swipe_refresh_layout);
        swipeRefreshLayout.setOnRefreshListener(this);
        cityEditText = findViewById(R.id.search_city_edittext);
        cityEditText.setOnItemClickListener(this);
        cityEditText.addTextChangedListener(this);
        cityEditText.setOnEditorActionListener(this);
        clearButton = findViewById(R.id.search_clear_button);
        clearButton.setOnClickListener(this);
        RelativeLayout cityLayout = findViewById(R.id.fsearch_by_city_layout);
        swipeRefreshLayout.setColorSchemeResources(R.color.gold, R.color.color_grey);
        noNetworkLayout = (LinearLayout) findViewById(R.id.fragment_fav_stores_no_network_layout);
        Button noNetworkButton = (Button) findViewById(R.id.common_no_network_layout_retry_button);
        noNetworkButton.setOnClickListener(this);
        connectionIssueLayout = (LinearLayout) findViewById(R.id.fragment_fav_stores_connection_issue_layout);
        Button connectionIssueButton = (Button) findViewById(R.id.common_connection_issue_layout_retry_button);
        connectionIssueButton.setOnClickListener(this);
        noResultLayout = (LinearLayout) findViewById(R.id.fragment_fav_stores_no_result_layout);
        TextView noResultText = (TextView) findViewById(R.id.common_no_result_response);
        noResultText.setText(getString(R.string.no_result_text));
        requestData();
    }

    @Override
    public void receivedAddress(Address address) {
        // LocationLookup's callback with the geocoded city. The coordinates are stored as strings
        // on the pending request, which is sent only if the network is still up; otherwise the
        // no-network layout shows.
        searchRequest.setLatitude(String.valueOf(address.getLatitude()));
        searchRequest.setLongitude(String.valueOf(address.getLongitude()));
        if (new NetworkChecker(getApplicationContext()).isNetworkAvailable()) {
            storeSearchPresenter.request(searchRequest);
        } else {
            noNetworkLayout.setVisibility(View.VISIBLE);
        }
    }

    public void removeFilter() {
        // An empty filter array removes the four-character limit.
        cityEditText.setFilters(new InputFilter[]{});
    }

    public void requestData() {
        if (networkUtil.isNetworkAvailable()) {
            // The main layout stays hidden until a response decides which layout to show. When
            // offline, the spinners stop and the no-network layout appears.
            mainLayout.setVisibility(View.GONE);
            storeListPresenter.request(storeListRequest);
        } else {
            swipeRefreshLayout.setRefreshing(false);
            dismissProgress(RequestType.MY_FAV_STORES);
            noNetworkLayout.setVisibility(View.VISIBLE);
        }
    }

    public void setFilter() {
        InputFilter[] FilterArray = new InputFilter[1];
        // Caps the city box at four characters, the length at which onTextChanged asks for
        // suggestions.
        FilterArray[0] = new InputFilter.LengthFilter(4);
        cityEditText.setFilters(FilterArray);
    }

    @Override
    public void showProgress(RequestType requestType) {
        if (!refreshing) {
            progressDialog.show();
        }
    }

}
