/*
 * Shows reward stores as a map page and a list page in a ViewPager kept in step with a bottom
 * navigation bar. onCreate builds a default nearby request (filter_by "RPSN") and checks location
 * services and permissions. A location fix, or the lack of one, leads to requestNearbyStores, and
 * the presenters report back through onSuccess, onNoRewardStore and the error callbacks. Typing
 * four characters in the search field fetches matching cities, and picking one builds a city
 * request ("RPSC") that is geocoded and then sent. The clear button restores the request and
 * stores saved before the city search. Whenever the store list changes, the two fragments are
 * rebuilt, a new PagerAdapter is set, and syncPagerWithTab reselects the tab the user was on.
 */
package com.zaldalor.SearchedStore;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Location;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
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

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.zaldalor.SearchedStore.Model.RewardStore;
import com.zaldalor.SearchedStore.Model.RewardStoreList;
import com.zaldalor.SearchedStore.Model.StoreSearchRequest;
import com.zaldalor.Search.MatchingCities.Model.MatchingCity;
import com.zaldalor.Search.MatchingCities.Model.MatchingCitiesRequest;
import com.zaldalor.activity.BaseActivity;
import com.zaldalor.adapter.MatchingCityAdapter;
import com.zaldalor.adapter.PagerAdapter;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.pojo.ApiStatus;
import com.zaldalor.pojo.UserAccount;
import com.zaldalor.quesada.R;

import app.matchingcities.MatchingCitiesPresenter;
import app.matchingcities.MatchingCitiesPresenterImpl;
import citysearch.CitySearchView;
import app.dialog.StoreDialog;
import app.listener.ListUpdateListener;
import app.listener.StoreDetailsView;
import app.listener.SwipeListener;
import app.listener.ViewOfferListener;
import app.dialog.LoadingDialog;
import app.storesearch.NexusRewardStorePresenter;
import app.storesearch.RewardStorePresenter;
import app.storesearch.NexusRewardStoreView;
import storeview.CityCallback;
import storeview.LocationCallback;
import app.request2.RequestType;
import app.util.ApplicationIdHelper;
import app.util.LanguageHelper;
import app.util.LocationLookup;
import app.util.LocationTracker;
import app.util.NetworkChecker;
import app.util.SessionLogoutHelper;
import app.storeservice.StoreServicesDialog;
import app.storeservice.StoreResultListener;

import java.util.ArrayList;
import java.util.List;

public class RewardStoreMapAndListActivity extends BaseActivity
        implements LocationCallback, CityCallback,
        View.OnClickListener,
        LocationLookup.AddressListener,
        ViewPager.OnPageChangeListener,
        BottomNavigationView.OnNavigationItemSelectedListener,
        AdapterView.OnItemClickListener,
        CitySearchView,
        TextWatcher, TextView.OnEditorActionListener,

        StoreResultListener, SwipeListener, StoreDetailsView, ViewOfferListener, ListUpdateListener {
    /**
     * Set to the activity itself in onCreate and returned by getInstance; it is null until the
     * first onCreate and afterwards points at the most recently created instance.
     */
    public static Context appContext;
    private NetworkChecker networkHelper;
    private RelativeLayout mapAndListLayout;
    private BottomNavigationView bottomNavigation;
    private ViewPager viewPager;
    private PagerAdapter pagerAdapter;
    private List<Fragment> fragments;
    private MenuItem selectedMenuItem;
    private LocationTracker locationHelper;
    private UserAccount userInfo;
    private RelativeLayout searchByCityLayout;
    private AutoCompleteTextView searchEditText;
    private ImageView clearButton;
    private LoadingDialog progressDialog;
    /**
     * Sends nearby (RPSN) requests; cityStoreRequester sends city (RPSC) requests, and both report
     * back to this activity.
     */
    private NexusRewardStoreView nearbyStoreRequester;
    /**
     * The store list shared by both pages; it is cleared and refilled in place rather than
     * replaced, and loadFragments wraps it in a RewardStoreList on every rebuild.
     */
    private List<RewardStore> rewardStores;
    /**
     * The request reused by the retry buttons, the swipe refresh and the pagination calls;
     * previousRequest holds the one active before a city was picked, so the clear button can put
     * it back.
     */
    private StoreSearchRequest currentRequest;
    private StoreSearchRequest previousRequest;
    private NexusRewardStoreView cityStoreRequester;
    /**
     * Snapshot of the stores shown before a city search, taken in requestCityStores and restored
     * and emptied by the clear button.
     */
    private List<RewardStore> previousStores = new ArrayList<>();
    private LinearLayout noNetworkLayout;
    private LinearLayout connectionIssueLayout;
    private LinearLayout noResultLayout;
    /**
     * Reset to 1 by searchByCity and onSwipeCallback so a new search or a refresh starts from the
     * first page.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    /**
     * Radius sent as a string with nearby requests; city requests built in searchByCity use their
     * own radius value instead.
     */
    private String searchRadius = "16.0934";
    private String filterValue = "0";
    private Location currentLocation;
    private MatchingCityAdapter cityAdapter;
    private String searchText;
    /**
     * Set true by requestCityStores and false by the clear button; it decides whether a swipe
     * refresh re-runs the city search or the nearby search.
     */
    private boolean isCitySearch = false;
    private MatchingCitiesPresenter matchingCitiesRequester;
    private RewardStore selectedStore;
    /**
     * Reapplied by syncPagerWithTab after each adapter rebuild, because setting a new adapter
     * would otherwise leave the pager on its first page, the map.
     */
    int selectedTabId = R.id.action_map;
    /**
     * Read from the launching intent; when true the filter menu is not inflated and both fragments
     * receive it.
     */
    private boolean isFromOffer = false;
    /**
     * True only after onCallBack supplies a list; every other rebuild sets it false before
     * loadFragments passes it to the list fragment.
     */
    private boolean isSearchResult = false;
    /**
     * Text that was in the field when onCallBack last ran; a swipe refresh writes it back so the
     * search text survives the reload.
     */
    private String lastSearchText = "";

    public static Context getInstance() {
        return appContext;
    }

    /**
     * Appends the map fragment and then the list fragment, so index 0 is the map and index 1 the
     * list, matching syncPagerWithTab and the cast in updateList. Callers clear the list first;
     * without that, every rebuild would add two more pages.
     */
    private void loadFragments() {
        //Initialize fragments
        fragments.add(RewardStoreMapFragment.newInstance(new RewardStoreList(rewardStores), currentLocation, isFromOffer));
        fragments.add(RewardStoreListFragment.newInstance(new RewardStoreList(rewardStores), false, currentLocation, isFromOffer, currentRequest, isCitySearch, isSearchResult));
    }

    /**
     * Hides the soft keyboard only when some view has focus, because the window token is taken
     * from the focused view.
     */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (getCurrentFocus() != null && imm != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }

    }

    /**
     * Views, presenters and currentRequest are all set up before checkLocationAndPermission at the
     * end, because a location result or the no-GPS dialog goes on to use them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reward_store_map_and_list);
        appContext = this;
        networkHelper = new NetworkChecker(this);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView titleToolbar = (AppCompatTextView) toolbar.findViewById(R.id.title_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(null);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Application ids 1, 2, 10 and 11 get the ic_arrow_back indicator; every other id gets
        // ic_back_thestand. onCreateOptionsMenu uses the same ids to choose the filter menu.
        int applicationId = new ApplicationIdHelper(this).getApplicationId();
        if (applicationId == 1 || applicationId == 2 || applicationId == 10 || applicationId == 11)
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back);
        else
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_thestand);

        titleToolbar.setText(getResources().getString(R.string.TAG_SEARCH_STORE));
        locationHelper = new LocationTracker(this);
        matchingCitiesRequester = new MatchingCitiesPresenterImpl(this);
        fragments = new ArrayList<>();
        rewardStores = new ArrayList<>();
        mapAndListLayout = (RelativeLayout) findViewById(R.id.main_panel_map_and_list);
        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) findViewById(R.id.activity_reward_store_map_and_list_coordinatorLayout);
        bottomNavigation = (BottomNavigationView) findViewById(R.id.activity_reward_store_map_and_list_bottom_navigation);
        bottomNavigation.setOnNavigationItemSelectedListener(this);
        viewPager = (ViewPager) findViewById(R.id.activity_reward_store_view_pager);
        viewPager.addOnPageChangeListener(this);


        // May be null; every request then sends "-1" as the contact id, and onCreateOptionsMenu
        // shows no filter menu.
        userInfo = GlobalState.instance.getUserInfo();

        searchEditText = (AutoCompleteTextView) findViewById(R.id.search_city_edittext);
        searchEditText.setOnItemClickListener(this);
        searchEditText.addTextChangedListener(this);
        searchEditText.setOnEditorActionListener(this);
        // The adapter starts with a single blank city and is not attached to the field here;
        // onSuccessMatchingCities attaches a new adapter once real suggestions arrive.
        List<MatchingCity> cityList = new ArrayList<>();
        cityList.add(new MatchingCity("", "", "", ""));
        cityAdapter = new MatchingCityAdapter(this, cityList);
        clearButton = (ImageView) findViewById(R.id.search_clear_button);
        clearButton.setOnClickListener(this);


        progressDialog = new LoadingDialog(this);

        searchByCityLayout = (RelativeLayout) findViewById(R.id.fsearch_by_city_layout);

        noNetworkLayout = (LinearLayout) findViewById(R.id.activity_reward_store_map_and_list_no_network_layout);
        ImageView retryButton = (ImageView) findViewById(R.id.common_no_network_layout_retry_image);
        retryButton.setOnClickListener(this);

        Button retryButton2 = (Button) findViewById(R.id.common_no_network_layout_retry_button);
        retryButton2.setOnClickListener(this);
        //set references for no result layout
        noResultLayout = (LinearLayout) findViewById(R.id.activity_reward_store_map_and_list_no_result_layout);

        //set reference for connection Issue Layout
        connectionIssueLayout = (LinearLayout) findViewById(R.id.activity_reward_store_map_and_list_connection_issue_layout);
        Button tryAgainButton = (Button) findViewById(R.id.common_connection_issue_layout_retry_button);
        tryAgainButton.setOnClickListener(this);

        nearbyStoreRequester = new RewardStorePresenter(this, this);
        cityStoreRequester = new NexusRewardStorePresenter(this, this);
        // Default nearby request without coordinates; if no location fix ever arrives,
        // requestNearbyStores sends this request as it is.
        currentRequest = new StoreSearchRequest(null, "RPSN", null, null, searchRadius, userInfo != null ? userInfo.getContact_id() : "-1", filterValue, null, pageNo, pageSize, "", null, null, "269", new LanguageHelper(this).getlanguage());

        // Starts from whichever tab the bottom navigation shows by default, so the first
        // syncPagerWithTab keeps that page.
        selectedTabId = bottomNavigation.getSelectedItemId();

        Intent intent = getIntent();

        // Read in onCreate so the value is already set when the options menu is built and when the
        // fragments are first created.
        if (intent.hasExtra("isFromOffer")) {
            isFromOffer = intent.getBooleanExtra("isFromOffer", false);

        }
        if (intent.hasExtra("FROMPRELOGIN")) {
            intent.getBooleanExtra("FROMPRELOGIN", false);
        }
        // Location checking runs first, then setFilter limits the search field to four characters,
        // the length at which onTextChanged looks up matching cities.
        checkLocationAndPermission();
        setFilter();
    }


    private void openLocationSettings(final DialogInterface dialog, final int id) {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        startActivityForResult(intent, 1000);
    }

    /**
     * Used when the user declines to open location settings: it shows the pages with the current
     * (possibly empty) store list, resets the search field and dismisses the dialog. It then asks
     * for nearby stores, which with no location sends currentRequest unchanged.
     */
    private void onLocationUnavailable(final DialogInterface dialog, final int id) {
        mapAndListLayout.setVisibility(View.VISIBLE);
        if (fragments != null)
            fragments.clear();
        isSearchResult = false;
        loadFragments();
        pagerAdapter = new PagerAdapter(this, getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        syncPagerWithTab();
        searchEditText.setText("");
        clearButton.setVisibility(View.GONE);
        dismissProgress(RequestType.SEARCH_NEXUS_REWARD_STORE);
        dialog.cancel();
        requestNearbyStores();
        Toast.makeText(this, getResources().getString(R.string.Current_location_notavailable), Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        // Stops location updates so no callback reaches the activity after it is destroyed.
        locationHelper.removeLocation();
        super.onDestroy();
    }

    /**
     * Handles the fix requested by a swipe refresh: it reruns whichever search mode is active and
     * then stops tracking, so each refresh uses a single fix.
     */
    private void onSwipeLocationReceived(Location location) {
        currentLocation = location;
        if (!isCitySearch) {
            requestNearbyStores();
        } else {
            requestCityStores();

        }
        locationHelper.removeLocation();
    }

    /**
     * Handles the first fix after start-up; it always runs a nearby search and then stops
     * tracking.
     */
    private void onInitialLocationReceived(Location location) {

        Log.d("tracelog3", "hello");
        currentLocation = location;
        requestNearbyStores();
        locationHelper.removeLocation();
    }

    private void checkLocationAndPermission() {
        Log.d("tracelog1", "hello");
        // When locationHelper.statusCheck() fails, the no-GPS dialog is shown instead of checking
        // permissions.
        if (locationHelper.statusCheck()) {
            Log.d("tracelog2", "hello");
            // Start tracking only if both location permissions are granted
            if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED
                    &&
                    ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION)
                            == PackageManager.PERMISSION_GRANTED) {
                // Tracking starts only when both the fine and the coarse permission are held; the
                // first fix arrives in onInitialLocationReceived.
                locationHelper.startLocationTracking(this::onInitialLocationReceived);
            } else {
                Log.d("tracelog4", "hello");
                // Request code 101 is matched in onRequestPermissionsResult, which either runs
                // this check again or searches without a location.
                ActivityCompat.requestPermissions(this, new String[]{
                        android.Manifest.permission.ACCESS_FINE_LOCATION,
                        android.Manifest.permission.ACCESS_COARSE_LOCATION
                }, 101);
            }
        } else {
            buildAlertMessageNoGps();
        }
    }

    /**
     * Works only on city requests (filter_by "RPSC"). A request with a city name is geocoded
     * first, and it is sent later from receivedAddress; one without a city name goes straight to
     * cityStoreRequester. For example, searchByCity("Springfield, IL, United States") has a city
     * name, so LocationLookup runs first.
     */
    private void requestCityStores() {

        hideKeyboard();
        if (networkHelper.isNetworkAvailable()) {
            isCitySearch = true;
            // Adds the stores shown now to previousStores so the clear button can bring them back
            // after the city results replace them.
            previousStores.addAll(rewardStores);
            if (currentRequest.getFilter_by().equalsIgnoreCase("RPSC")) {
                if (currentRequest.getCity_name().length() > 0) {
                    new LocationLookup(this, this).getLatitudeAndLongitude(currentRequest.getCity_name());
                } else {
                    cityStoreRequester.request(currentRequest);
                }

            }
        } else {
            Toast.makeText(this, getResources().getString(R.string.no_active_network_text), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * With a known location it rebuilds currentRequest as a nearby request that carries the fix
     * and the field text. Without one, whatever currentRequest holds is sent unchanged. When
     * offline, it hides the pages and shows the no-network layout instead.
     */
    private void requestNearbyStores() {
        if (networkHelper.isNetworkAvailable()) {
            if (currentLocation != null) {
                currentRequest = new StoreSearchRequest(null, "RPSN", "" + currentLocation.getLatitude(), "" + currentLocation.getLongitude(), searchRadius, userInfo != null ? userInfo.getContact_id() : "-1", filterValue, null, pageNo, pageSize, searchEditText.getText().toString(), null, null, "269", new LanguageHelper(this).getlanguage());
            }
            nearbyStoreRequester.request(currentRequest);
        } else {
            mapAndListLayout.setVisibility(View.GONE);
            noNetworkLayout.setVisibility(View.VISIBLE);
            dismissProgress(RequestType.SEARCH_NEXUS_REWARD_STORE);
        }
    }

    /**
     * Starts a new city search from page 1. The device location is passed as extra coordinates
     * when known and as null otherwise, while the latitude and longitude fields stay empty until
     * receivedAddress fills them from the geocoded city.
     */
    private void searchByCity(String cityName) {
        pageNo = 1;
        if (currentLocation != null)
            currentRequest = new StoreSearchRequest(searchEditText.getText().toString(), "RPSC", "", "", "80.46720000000001", userInfo != null ? userInfo.getContact_id() : "-1", filterValue, "", pageNo, pageSize, cityName, "" + currentLocation.getLatitude(), "" + currentLocation.getLongitude(), "269", new LanguageHelper(this).getlanguage());
        else
            currentRequest = new StoreSearchRequest(searchEditText.getText().toString(), "RPSC", "", "", "80.46720000000001", userInfo != null ? userInfo.getContact_id() : "-1", filterValue, "", pageNo, pageSize, cityName, null, null, "269", new LanguageHelper(this).getlanguage());

        requestCityStores();

    }

    /**
     * Maps the remembered tab to a pager page (list to 1, map to 0) after a new adapter is set,
     * then marks that tab selected in the bottom bar.
     */
    private void syncPagerWithTab() {
        switch (selectedTabId) {
            case R.id.action_list:
                viewPager.setCurrentItem(1);
                break;

            case R.id.action_map:
                viewPager.setCurrentItem(0);
                break;

        }
        bottomNavigation.setSelectedItemId(selectedTabId);
    }

    /**
     * Stores the text for the suggestion filter in onSuccessMatchingCities. Text longer than four
     * characters can only appear while the length filter is removed, as when onItemClick writes a
     * full city name. The field then stays disabled until onCallBack or the clear button enables
     * it again.
     */
    @Override
    public void afterTextChanged(Editable s) {
        searchText = s.toString();
        if (s.length() > 4) {
            searchEditText.setEnabled(false);
        }
        cityAdapter.getFilter().filter(s.toString());

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        // Redraws the field when it is empty or holds one character before the change.
        if (s.length() == 0 || s.length() == 1) {
            searchEditText.invalidate();
        }

    }

    /**
     * The dialog cannot be dismissed by tapping outside it, so the user must either open location
     * settings or cancel, which goes to onLocationUnavailable.
     */
    public void buildAlertMessageNoGps() {

        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.GPS_ALERT_DIALOG_TITLEGEOFENCE))
                .setMessage(getResources().getString(R.string.GPS_ALERT_DIALOG_MESSAGE_FOR_GEOFENCE))
                .setCancelable(false)
                .setPositiveButton(getResources().getString(R.string.action_settings),
                        (dialog, id) -> {
                            openLocationSettings(dialog, id);
                        })
                .setNegativeButton(getResources().getString(R.string.cancel_button_text),
                        (dialog, id) -> {
                            onLocationUnavailable(dialog, id);
                        });
        final AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * The request type is ignored; any request dismisses the single loading dialog.
     */
    @Override
    public void dismissProgress(RequestType requestType) {
        if (progressDialog != null)
            progressDialog.dismiss();
    }

    public void hideSearchLayout() {
        searchByCityLayout.setVisibility(View.GONE);
    }

    /**
     * Request code 1000 comes from openLocationSettings; the result code is not checked, and
     * location and permissions are simply checked again when the user returns.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1000) {
            checkLocationAndPermission();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAuthFailure() {
        Toast.makeText(this, "Authentication Error", Toast.LENGTH_LONG).show();
        new SessionLogoutHelper(this).clearSession();
    }

    /**
     * Replaces the stores with the supplied list and marks it as a search result for the list
     * fragment. The field text is saved to lastSearchText before the field is cleared, and the
     * field is enabled again with the four-character limit restored.
     */
    @Override
    public void onCallBack(List<RewardStore> selectedStoreList) {
        if (rewardStores != null)
            rewardStores.clear();
        rewardStores.addAll(selectedStoreList);
        if (fragments != null)
            fragments.clear();


        isSearchResult = true;
        loadFragments();
        pagerAdapter = new PagerAdapter(this, getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        syncPagerWithTab();
        lastSearchText = searchEditText.getText().toString();
        searchEditText.setEnabled(true);
        searchEditText.setText("");
        setFilter();
        clearButton.setVisibility(View.GONE);


    }

    /**
     * Handles the search clear button and the retry buttons of the no-network and connection-issue
     * layouts.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Resets the field and its length limit. Only during a city search does it restore the
            // saved request and stores and rebuild the pages, ending city mode.
            case R.id.search_clear_button:
                searchEditText.setEnabled(true);
                searchEditText.setText("");
                setFilter();
                lastSearchText = "";
                clearButton.setVisibility(View.GONE);
                if (isCitySearch) {

                    if (previousRequest != null) {
                        currentRequest = previousRequest;
                        previousRequest = null;
                    }
                    if (previousStores != null) {
                        isCitySearch = false;
                        isSearchResult = false;
                        rewardStores.clear();
                        rewardStores.addAll(previousStores);
                        previousStores.clear();
                        if (fragments != null)
                            fragments.clear();
                        loadFragments();
                        pagerAdapter = new PagerAdapter(this, getSupportFragmentManager(), fragments);
                        viewPager.setAdapter(pagerAdapter);
                        syncPagerWithTab();
                    }

                }

                break;

            // Shows the progress dialog before checking the network. A city request is geocoded
            // again, and anything else is rerun as a nearby search; when still offline the
            // no-network layout stays.
            case R.id.common_no_network_layout_retry_image:
            case R.id.common_no_network_layout_retry_button:
                showProgress(RequestType.SEARCH_NEXUS_REWARD_STORE);
                if (networkHelper.isNetworkAvailable()) {
                    if (currentRequest.getFilter_by().equalsIgnoreCase("RPSC")) {

                        new LocationLookup(this, this).getLatitudeAndLongitude(currentRequest.getCity_name());
                    } else {
                        requestNearbyStores();
                    }
                } else {
                    noNetworkLayout.setVisibility(View.VISIBLE);
                    dismissProgress(RequestType.SEARCH_NEXUS_REWARD_STORE);
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_active_network_text), Toast.LENGTH_SHORT).show();
                }

                break;
            // A city request is resent directly, without geocoding, because its coordinates were
            // already written by receivedAddress.
            case R.id.common_connection_issue_layout_retry_button:
                if (networkHelper.isNetworkAvailable()) {
                    connectionIssueLayout.setVisibility(View.GONE);
                    showProgress(RequestType.SEARCH_NEXUS_REWARD_STORE);
                    if (currentRequest.getFilter_by().equalsIgnoreCase("RPSC")) {
                        cityStoreRequester.request(currentRequest);
                    } else {
                        requestNearbyStores();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_active_network_text), Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }

    }

    /**
     * The filter menu is inflated only for a logged-in user who did not come from an offer, with
     * the same brand ids as the toolbar icon. True is returned even when nothing was inflated.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (!isFromOffer) {
            if (userInfo != null ) {
                int applicationId = new ApplicationIdHelper(this).getApplicationId();
                Log.d("tracelogbrand", String.valueOf(applicationId));
                if (applicationId ==1 || applicationId ==2 || applicationId ==10 || applicationId ==11)
                    getMenuInflater().inflate(com.zaldalor.quesada.R.menu.menu_filter_quesada, menu);
                else
                    getMenuInflater().inflate(R.menu.menu_filter, menu);
            }
        }
        return true;
    }

    /**
     * Returns false so the field's default editor action handling still runs.
     */
    @Override
    public boolean onEditorAction(TextView v, int position, KeyEvent event) {
        switch (v.getId()) {
        }

        return false;
    }

    /**
     * Failures of store requests swap the pages for the connection-issue layout; failures of the
     * matching-cities lookup only show a toast and leave the current results visible.
     */
    @Override
    public void onInvalidResponse(RequestType requestType, ApiStatus status) {

        if (!requestType.equals(RequestType.MATCHING_CITIES)) {

            mapAndListLayout.setVisibility(View.GONE);
            connectionIssueLayout.setVisibility(View.VISIBLE);
        } else {
            Toast.makeText(this, status.getMessage(), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Builds "City, ST, Country" and leaves out empty or null parts. For example, city
     * "Springfield", an empty state and country "United States" give "Springfield, United States".
     * The length filter is removed first so the full name is not cut to four characters.
     * currentRequest is saved before searchByCity replaces it.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View arg1, int position, long arg3) {
        MatchingCity selected = (MatchingCity) parent.getItemAtPosition(position);
        removeFilter();
        String stringCity = (selected.getCity_name() != null && !(selected.getCity_name().isEmpty()) ? selected.getCity_name() + ", " : "")
                + (selected.getState_code() != null && !(selected.getState_code().isEmpty()) ? selected.getState_code() + ", " : "")
                + selected.getCountry_name();

        searchEditText.setText(stringCity);
        previousRequest = currentRequest;
        searchByCity(stringCity);

    }

    /**
     * Returning false means the bar does not mark the item itself; the check mark is set in
     * onPageSelected once setCurrentItem changes the page.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_list:
                viewPager.setCurrentItem(1);
                break;
            case R.id.action_map:
                viewPager.setCurrentItem(0);
                break;
            default:
                break;
        }
        selectedTabId = item.getItemId();
        return false;
    }

    @Override
    public void onNoCityFound(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows the server message and rebuilds the pages with whatever rewardStores already holds,
     * which is not cleared here.
     */
    @Override
    public void onNoRewardStore(ApiStatus status) {
        Toast.makeText(this, status.getMessage(), Toast.LENGTH_LONG).show();
        noNetworkLayout.setVisibility(View.GONE);
        noResultLayout.setVisibility(View.GONE);
        mapAndListLayout.setVisibility(View.VISIBLE);
        if (fragments != null)
            fragments.clear();
        isSearchResult = false;
        loadFragments();
        pagerAdapter = new PagerAdapter(this, getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        syncPagerWithTab();
        dismissProgress(RequestType.SEARCH_NEXUS_REWARD_STORE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {

            // The home arrow behaves like the back button.
            case android.R.id.home:
                super.onBackPressed();
                break;
            case R.id.filter:

                // The filter dialog is added to the back stack so the back button closes it first,
                // and it receives the current location, which may be null.
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                ft.addToBackStack(null);
                DialogFragment newFragment = StoreServicesDialog.newInstance(currentLocation);
                newFragment.setCancelable(true);
                newFragment.show(ft, "dialog");
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Swiping does not go through the bottom bar, so the item of the new page is checked here by
     * hand. Before any page has been selected, item 0 is unchecked instead of a stored item.
     */
    @Override
    public void onPageSelected(int position) {

        //Manually focus the navigation bar menu as we change pages by swipe
        if (this.selectedMenuItem != null)
            this.selectedMenuItem.setChecked(false);
        else
            this.bottomNavigation.getMenu().getItem(0).setChecked(false);

        this.bottomNavigation.getMenu().getItem(position).setChecked(true);
        this.selectedMenuItem = this.bottomNavigation.getMenu().getItem(position);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Only the first result, the fine-location permission, is checked. A grant runs the whole
     * check again, which now starts tracking; a denial searches nearby stores without a location.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 101) {

            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                checkLocationAndPermission();

            } else {
                requestNearbyStores();
            }
        }
    }

    @Override
    public void onServerNetworkIssue(RequestType requestType, ApiStatus status) {
        if (!requestType.equals(RequestType.MATCHING_CITIES)) {
            mapAndListLayout.setVisibility(View.GONE);
            connectionIssueLayout.setVisibility(View.VISIBLE);
        } else {
            Toast.makeText(this, status.getMessage(), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * An empty result shows the no-result layout and keeps the previous stores. A non-empty one
     * replaces them, clears the search-result flag and rebuilds both pages.
     */
    @Override
    public void onSuccess(List<RewardStore> rewardStoreList) {
        if (!rewardStoreList.isEmpty()) {
            noNetworkLayout.setVisibility(View.GONE);
            noResultLayout.setVisibility(View.GONE);
            mapAndListLayout.setVisibility(View.VISIBLE);
            isSearchResult = false;
            if (rewardStores != null)
                rewardStores.clear();
            if (rewardStores != null)
                rewardStores.addAll(rewardStoreList);
            if (fragments != null)
                fragments.clear();

            if (fragments != null) {
                loadFragments();
            }

            pagerAdapter = new PagerAdapter(this, getSupportFragmentManager(), fragments);
            viewPager.setAdapter(pagerAdapter);
            syncPagerWithTab();
        } else {
            mapAndListLayout.setVisibility(View.GONE);
            noResultLayout.setVisibility(View.VISIBLE);
        }


    }

    /**
     * Attaches a fresh adapter for the returned cities, filters it by the last typed text and
     * opens the dropdown at once.
     */
    @Override
    public void onSuccessMatchingCities(List<MatchingCity> matchingCities) {
        cityAdapter = new MatchingCityAdapter(this, matchingCities);
        searchEditText.setAdapter(cityAdapter);
        cityAdapter.getFilter().filter(searchText);
        cityAdapter.resetData();
        cityAdapter.notifyDataSetChanged();
        searchEditText.showDropDown();
    }

    /**
     * A pull-to-refresh clears the stores and the location and resets currentRequest to page 1. It
     * then waits for a new fix when location services and both permissions allow it, and otherwise
     * reruns the active search at once. In nearby mode without a fix, requestNearbyStores resends
     * currentRequest with its earlier coordinates.
     */
    @Override
    public void onSwipeCallback() {
        if (rewardStores != null)
            rewardStores.clear();
        currentLocation = null;
        pageNo = 1;
        currentRequest.setPage_no(pageNo);
        if (locationHelper.statusCheck()) {
            // Start tracking only if both location permissions are granted
            if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED
                    &&
                    ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION)
                            == PackageManager.PERMISSION_GRANTED) {
                locationHelper.startLocationTracking(this::onSwipeLocationReceived);

            } else {
                if (!isCitySearch) {
                    requestNearbyStores();
                } else {
                    requestCityStores();
                }
            }

        } else {
            if (!isCitySearch) {
                requestNearbyStores();
            } else {
                requestCityStores();
            }
        }
        // The filter is removed before the saved text is written back, because that text can be
        // longer than the four-character limit.
        if (lastSearchText.length() > 0) {
            removeFilter();
            searchEditText.setText(lastSearchText);
        }

    }

    /**
     * Any non-empty text brings back the four-character limit, empties the suggestions and shows
     * the clear button. When exactly four characters are present, for example "Spri", matching
     * cities are requested with that text, unless the change came from choosing a suggestion. A
     * deletion (count < before) resets the adapter data before filtering.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.length() >= 1) {
            setFilter();
            cityAdapter.clear();
            cityAdapter.resetData();
            cityAdapter.notifyDataSetChanged();
            clearButton.setVisibility(View.VISIBLE);
        } else {
            clearButton.setVisibility(View.INVISIBLE);
        }
        if (s.length() == 4) {
            if (searchEditText.isPerformingCompletion()) {
                // Do not make any request if this was an autocomplete completion.
                return;
            }
            cityAdapter.resetData();
            cityAdapter.notifyDataSetChanged();
            if (networkHelper.isNetworkAvailable()) {
                matchingCitiesRequester.request(new MatchingCitiesRequest(userInfo != null ? userInfo.getAuth_key() : "", s + "", "269", new LanguageHelper(this).getlanguage()));
            } else {
                Toast.makeText(this, getResources().getString(R.string.no_active_network_text), Toast.LENGTH_SHORT).show();
            }
        }

        if (count < before) {
            cityAdapter.resetData();
            cityAdapter.notifyDataSetChanged();
        }
        cityAdapter.getFilter().filter(s.toString());

    }

    /**
     * Returns the chosen store's id to the calling activity with RESULT_OK and closes this screen;
     * nothing happens until show has chosen a store.
     */
    @Override
    public void onViewOfferCallBack() {

        if (selectedStore != null) {
            Intent intent = new Intent();
            intent.putExtra("storeId", selectedStore.getStore_id());
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Writes the geocoded coordinates of the chosen city into currentRequest before sending it.
     * That is why the connection-issue retry can resend a city request without geocoding again.
     */
    @Override
    public void receivedAddress(Address address) {
        currentRequest.setLatitude(String.valueOf(address.getLatitude()));
        currentRequest.setLongitude(String.valueOf(address.getLongitude()));

        if (new NetworkChecker(getApplicationContext()).isNetworkAvailable()) {
            cityStoreRequester.request(currentRequest);
        } else {
            noNetworkLayout.setVisibility(View.VISIBLE);
            dismissProgress(RequestType.SEARCH_NEXUS_REWARD_STORE);
        }

    }

    /**
     * Clears every input filter so text of any length can be written into the field.
     */
    public void removeFilter() {
        searchEditText.setFilters(new InputFilter[]{});
    }

    /**
     * Limits typed input to four characters, the length at which onTextChanged requests matching
     * cities.
     */
    public void setFilter() {
        searchEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
    }

    /**
     * Remembers the store for onViewOfferCallBack and opens a dialog titled with its name.
     */
    @Override
    public void show(RewardStore rewardStore) {
        this.selectedStore = rewardStore;
        StoreDialog storeDialog = new StoreDialog(this, this);
        storeDialog.setUpDialog(rewardStore.getStore_name());
    }

    /**
     * Store requests hide the map and list while loading; city lookups keep them visible behind
     * the dialog.
     */
    @Override
    public void showProgress(RequestType requestType) {

        if (requestType.equals(RequestType.MATCHING_CITIES)) {
            progressDialog.show();
        } else {
            mapAndListLayout.setVisibility(View.GONE);
            progressDialog.show();
        }
    }


    /**
     * Appends a further page of stores to the shared list and passes it only to the map fragment
     * at index 0; the list fragment is not updated here.
     */
    @Override
    public void updateList(RewardStoreList rewardStores, StoreSearchRequest request) {

        this.rewardStores.addAll(rewardStores.getRewardStoreList());
        RewardStoreMapFragment map = (RewardStoreMapFragment) fragments.get(0);
        map.updateMap(rewardStores, this);
    }
}
