/*
 * Shows the details of one store, named by the "store_id" intent extra, on a map with a bottom
 * sheet. onCreate binds the views and calls requestData, which checks the network, location
 * services and permissions before asking StoreDetailsPresenter for the store, with or without the
 * user's coordinates. onSuccess fills the sheet and calls setupMap. When the map has loaded,
 * addStoreMarker places the store marker and animateToStore moves the camera once. Favourite
 * toggling, the online order link, calling the store and directions are separate requests started
 * from onClick. Their failures are recorded in lastRequestType so the retry buttons can repeat the
 * right call.
 */
package com.zaldalor.SearchedStore;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.util.Patterns;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.zaldalor.AccountVerification.AccountVerificationActivity;
import com.zaldalor.Favourite.Model.FavouriteRequest;
import com.zaldalor.SearchedStore.Model.Store;
import com.zaldalor.SearchedStore.Model.StoreRequest;
import com.zaldalor.activity.BaseActivity;
import com.zaldalor.activity.PreLoginActivity;
import com.zaldalor.adapter.OpeningHourAdapter;
import com.zaldalor.adapter.ServiceAdapter;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.custom.GoogleMapsBottomSheetBehavior;
import com.zaldalor.pojo.ApiStatus;
import com.zaldalor.pojo.UserInfo;
import com.zaldalor.pojo.UserAccount;
import com.zaldalor.quesada.R;
import com.zaldalor.webView.WebViewActivity;
import com.squareup.picasso.Picasso;

import app.dialog.ConfirmationDialog;
import app.dialog.LoadingDialog;
import app.dialog.OkButtonListener;

import app.favourite.FavouriteStorePresenter;
import app.favourite.FavouriteStoreContract;
import app.favourite.FavouriteStoreView;

import app.promotion.model.CouponRedeemRequest;
import app.promotion.model.OrderNowInfo;
import app.promotion.presenter.RedeemUrlContract;
import app.promotion.presenter.RedeemUrlPresenter;

import app.request2.RequestType;

import storeview.StoreDetailsCallback;
import app.storesearch.StoreDetailsPresenter;
import app.storesearch.StoreDetailsView;

import app.util.ApplicationIdHelper;
import app.util.LanguageHelper;
import app.util.LocationTracker;
import app.util.NetworkChecker;
import app.util.PhoneFormatter;
import app.util.SessionLogoutHelper;

import redeemview.RedeemUrlView;
import json.JsonConverter;

import java.util.HashMap;
import java.util.Locale;

/**
 * Acts as the listener for the map, the store details presenter, the favourite and redeem
 * presenters, and the login confirmation dialog, so each of those reports back into this
 * activity's fields and views.
 */
public class StoreDetailActivity extends BaseActivity implements OnMapReadyCallback, StoreDetailsCallback, View.OnClickListener, FavouriteStoreView, GoogleMap.OnMarkerClickListener, GoogleMap.OnInfoWindowClickListener, RedeemUrlView, OkButtonListener {
    /**
     * Typed as the view-side interface but holds a StoreDetailsPresenter; every store request goes
     * through requestForStoreDetails on it.
     */
    private StoreDetailsView storeDetailsPresenter;
    /**
     * One dialog is shared by the store-data and favourite requests; showProgress and
     * dismissProgress open and close it.
     */
    private LoadingDialog progressDialog;
    /**
     * Kept hidden while store data loads or after a failure, and shown again by dismissProgress
     * for store-data requests.
     */
    private CoordinatorLayout mainContent;
    //bottom sheet stuffs

    private LinearLayout openingHourLayout, holidayHourLayout, availableStoreLayout;
    /**
     * Its states are set and compared as the integers 3, 4 and 5; onBackPressed, toggleBottomSheet
     * and the sheet callback all depend on these values.
     */
    private GoogleMapsBottomSheetBehavior bottomSheetBehavior;
    /**
     * Stays null until onMapReady, and only if the Maps app is installed; setupMap and
     * addStoreMarker check for null before touching it.
     */
    private GoogleMap googleMap;
    //no network layout
    private LinearLayout noNetworkLayout;
    //connection issue layout;
    private LinearLayout connectionIssueLayout;
    //store detail item views
    private LinearLayout noMapLayout;
    private RecyclerView availableServicesList;
    private RecyclerView openingTimeList;
    private ImageView storeImage, zoomButton;
    private ImageView favouriteImage;
    private TextView favouriteText;
    private TextView storeNameText, distanceText;
    private TextView phoneText;
    private TextView addressText;
    private TextView holidayTimeText;
    private Button orderOnlineButton;
    //presenters

    private FavouriteStoreContract favouriteApi;
    //shared objects
    private Store store;
    private MapView mapView;
    private View bottomSheetView;
    /**
     * Maps each store marker on the map to its Store so the info window can read the store name;
     * addStoreMarker clears it before adding a new marker.
     */
    private HashMap<Marker, Store> markerStoreMap = new HashMap<>();
    /**
     * Collects the positions of the user's marker and the store marker so animateToStore can fit
     * both on screen. setupMap creates a new builder each time it runs.
     */
    private LatLngBounds.Builder boundsBuilder;
    /**
     * Tagged 100000 so the info window adapter can tell it apart from the store marker, which is
     * tagged 1.
     */
    private Marker myLocationMarker;
    boolean locationPermissionDenied = false;
    /**
     * Set by onSuccess and cleared by animateToStore, so the camera animates once per store load
     * and not on every later marker refresh.
     */
    boolean cameraPending = false;
    /**
     * Returned to the calling activity on back. It starts at 0, which is Activity.RESULT_CANCELED,
     * and becomes -1 (RESULT_OK) after a favourite change succeeds.
     */
    private int resultCode = 0;
    /**
     * Stays empty if the intent carried no "store_id" extra, and is then sent as is in every
     * request.
     */
    private String storeId = "";
    /**
     * Holds the favourite state asked for by the request in flight. onFavouriteStoreSuccess
     * applies it when the reply arrives.
     */
    boolean isFavouriteRequest = false;
    /**
     * Holds the request type of the last invalid response or server/network failure, so the retry
     * buttons know whether to reload the store or resend the favourite toggle.
     */
    private RequestType lastRequestType = null;

    private RedeemUrlContract redeemApi;
    private LocationTracker locationHelper;
    private NetworkChecker networkChecker;
    /**
     * Stays null when no fix was received. In that case the store is requested without
     * coordinates, onSuccess hides the distance, and animateToStore zooms on the store alone.
     */
    private Location locationValue = null;
    /**
     * True only between startLocationTracking in requestData and the first fix in
     * onLocationReceived.
     */
    private boolean locationTrackingActive = false;
    /**
     * onPause copies the active flag here so that onResume restarts tracking only if a fix was
     * still pending when the activity paused.
     */
    private boolean locationTrackingPaused = false;
    GlobalState globalState;

    /**
     * Runs 200 ms after addStoreMarker and only when onSuccess has set cameraPending. With a user
     * marker and a location, it fits the bounds of both markers with 150 px padding. Otherwise it
     * zooms to level 16 on the store's parsed latitude and longitude.
     */
    private void animateToStore() {
        if (cameraPending) {
            if (myLocationMarker != null && locationValue != null) {
                CameraUpdate update = CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), 150);
                googleMap.animateCamera(update);
            } else {
                googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Double.parseDouble(store.getLatitude()), Double.parseDouble(store.getLongitude())), 16));
            }
            cameraPending = false;
        }
    }

    /**
     * Shows a toast if the store has no phone. Without CALL_PHONE permission it asks for it with
     * request code 100, and onRequestPermissionsResult comes back here once the permission is
     * granted. Only with the permission does it open the dialer.
     */
    private void callStorePhone() {
        if (store.getPhone() == null || store.getPhone().isEmpty()) {
            Toast.makeText(StoreDetailActivity.this, getResources().getString(R.string.store_phone_not_available), Toast.LENGTH_SHORT).show();
        } else {
            if (ContextCompat.checkSelfPermission(StoreDetailActivity.this, android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(StoreDetailActivity.this, new String[]{android.Manifest.permission.CALL_PHONE}, 100);
            } else {
                callDialog(store.getPhone());
            }
        }
    }

    /**
     * When the network is down it only shows the no-network layout and sends nothing. The auth key
     * is read by parsing the stored valid user JSON into a UserAccount, and the contact id falls
     * back to "-1" when no user is logged in.
     */
    private void toggleFavourite() {
        if (networkChecker.isNetworkAvailable()) {
            JsonConverter converter = new JsonConverter();
            UserAccount userInfo = converter.fromJson(globalState.getValidUserInfo(), UserAccount.class);
            // The request asks for the opposite of the current state. onFavouriteStoreSuccess copies
            // this same flag into the store, so it must not change between the request and the
            // reply.
            if (store.getIsFavorite()) {
                isFavouriteRequest = false;
            } else {
                isFavouriteRequest = true;
            }
            FavouriteRequest request = new FavouriteRequest((userInfo != null) ? userInfo.getAuth_key() : "", (globalState.getUserInfo() != null) ? globalState.getUserInfo().getContact_id() : "-1", storeId, isFavouriteRequest, "269", new LanguageHelper(StoreDetailActivity.this).getlanguage());
            favouriteApi.request(request);
        } else {
            noNetworkLayout.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Registered in setupMap as the map-loaded callback, so the store marker is added only after
     * the map has rendered.
     */
    private void onMapLoaded() {
        addStoreMarker();
    }

    /**
     * Creates a new bounds builder before the null check. A call made before onMapReady therefore
     * leaves an empty builder and does nothing else, and onMapReady calls this again once the map
     * exists. It needs the store loaded, because it parses the store's coordinates.
     */
    private void setupMap() {
        boundsBuilder = new LatLngBounds.Builder();
        if (googleMap == null) {
            return;
        }
//nullifying my location marker and setting it again
        if (myLocationMarker != null) {
            myLocationMarker.remove();
            myLocationMarker = null;
        }
        if (myLocationMarker == null && locationValue != null) {
            myLocationMarker = googleMap.addMarker(new MarkerOptions()
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_my_location_white_2x))
                    .position(new LatLng(locationValue.getLatitude(), locationValue.getLongitude()))
                    .title("my location"));
            myLocationMarker.setTag(100000);
            boundsBuilder.include(myLocationMarker.getPosition());
        }
        // Centres the camera on the store at once without animating; the animated framing comes
        // later from animateToStore.
        googleMap.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(Double.parseDouble(store.getLatitude()), Double.parseDouble(store.getLongitude()))));
        googleMap.getUiSettings().setMyLocationButtonEnabled(false);
        googleMap.setOnMarkerClickListener(this);
        googleMap.setOnInfoWindowClickListener(StoreDetailActivity.this);

        googleMap.setOnMapLoadedCallback(this::onMapLoaded);
        // Returning null from getInfoWindow keeps the default window frame, and getInfoContents
        // supplies the inner view. The store's address comes from the marker snippet, which
        // addStoreMarker builds as address1, a newline, then address2.
        googleMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {
            @Override
            public View getInfoWindow(Marker marker) {
                return null;
            }

            @Override
            public View getInfoContents(Marker marker) {
                View v = View.inflate(StoreDetailActivity.this, R.layout.infowindow_layout, null);
                TextView storeName = (TextView) v.findViewById(R.id.infowindow_store_name);
                TextView storeAddress = (TextView) v.findViewById(R.id.infowindow_store_address);
                if (marker.getTag().equals(100000)) {
                    storeName.setText("My Location");
                    storeAddress.setText("");
                } else {
                    Store storeMap = markerStoreMap.get(marker);
                    storeName.setText(storeMap.getStoreName());

                    storeAddress.setText(marker.getSnippet());
                }
                return v;
            }
        });

    }

    /**
     * The MapView needs savedInstanceState in onCreate, and also needs onResume, onPause,
     * onDestroy and onLowMemory forwarded, as done further down. getMapAsync later calls
     * onMapReady on this activity.
     */
    private void initViews(Bundle savedInstanceState) {


        mainContent = (CoordinatorLayout) findViewById(R.id.main_content);

        //initializing bottom sheet
        bottomSheetView = findViewById(R.id.bottom_sheet);
        // Peek height, anchor height and the starting state are passed as raw values. Because the
        // sheet starts in state 5, the first toggleBottomSheet after the data loads moves it to
        // state 4.
        bottomSheetBehavior = GoogleMapsBottomSheetBehavior.from(bottomSheetView);
        bottomSheetBehavior.setPeekHeight(-1);
        bottomSheetBehavior.setAnchorHeight(-1);
        bottomSheetBehavior.setState(5);
        zoomButton = (ImageView) findViewById(R.id.zoom_in_out_store_details);
        zoomButton.setOnClickListener(this);
        bottomSheetBehavior.anchorView(zoomButton);


        //binding ui widgets
        mapView = (MapView) findViewById(R.id.map);
        mapView.onCreate(savedInstanceState);
        mapView.getMapAsync(this);
        noMapLayout = (LinearLayout) findViewById(R.id.store_detail_no_map_layout);
        Button goToPlayStore = (Button) findViewById(R.id.common_no_map_layout_install_button);
        goToPlayStore.setOnClickListener(this::onClick);
        openingHourLayout = (LinearLayout) findViewById(R.id.opening_hour_layout);
        holidayHourLayout = (LinearLayout) findViewById(R.id.holiday_hour_layout);
        availableStoreLayout = (LinearLayout) findViewById(R.id.available_store_layout);
        holidayTimeText = (TextView) findViewById(R.id.holiday_time);
        //setting listeners for no network layout
        Button noNetworkRetry = (Button) findViewById(R.id.common_no_network_layout_retry_button);
        Button connectionIssueRetry = (Button) findViewById(R.id.common_connection_issue_layout_retry_button);
        noNetworkRetry.setOnClickListener(this);
        connectionIssueRetry.setOnClickListener(this);

        noNetworkLayout = (LinearLayout) findViewById(R.id.store_detail_no_network_layout);
        connectionIssueLayout = (LinearLayout) findViewById(R.id.store_detail_connection_issue_layout);
        storeImage = (ImageView) findViewById(R.id.store_image_view);
        ImageView directionImage = (ImageView) findViewById(R.id.direction_img);
        ImageView callImage = (ImageView) findViewById(R.id.call_img);
        TextView noServices = (TextView) findViewById(R.id.no_service);
        favouriteImage = (ImageView) findViewById(R.id.favourite_img);
        TextView directionText = (TextView) findViewById(R.id.directions_text);
        favouriteText = (TextView) findViewById(R.id.favourite_text);
        phoneText = (TextView) findViewById(R.id.phone);
        storeNameText = (TextView) findViewById(R.id.store_name);
        TextView callText = (TextView) findViewById(R.id.text_call);
        addressText = (TextView) findViewById(R.id.address_block);
        availableServicesList = (RecyclerView) findViewById(R.id.listview_available_in_store);
        openingTimeList = (RecyclerView) findViewById(R.id.listview_opening_time);
        RelativeLayout setFavouriteLayout = (RelativeLayout) findViewById(R.id.set_favourite_layout);

        distanceText = (TextView) findViewById(R.id.address_km_show);

        //calling listeners

        favouriteText.setOnClickListener(this);
        favouriteImage.setOnClickListener(this);
        directionImage.setOnClickListener(this);
        directionText.setOnClickListener(this);
        callImage.setOnClickListener(this);
        callText.setOnClickListener(this);
        // Services are shown in a two-column grid, while opening hours use a single vertical list.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        availableServicesList.setHasFixedSize(true);
        availableServicesList.setLayoutManager(gridLayoutManager);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(StoreDetailActivity.this);
        openingTimeList.setHasFixedSize(true);
        openingTimeList.setLayoutManager(linearLayoutManager);


        orderOnlineButton = (Button) findViewById(R.id.order_online_button);
        orderOnlineButton.setOnClickListener(this);

    }

    /**
     * Needs both the map and the store, so it does nothing if onMapLoaded fires before onSuccess.
     * Earlier store markers are removed first so repeated calls never stack markers. The store's
     * position is added to the bounds that setupMap started.
     */
    private void addStoreMarker() {
        if (googleMap != null && store != null) {
            for (Marker oldMarker : markerStoreMap.keySet()) {
                oldMarker.remove();
            }
            markerStoreMap.clear();
            Marker marker = googleMap.addMarker(new MarkerOptions()
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_map_icon))
                    .position(new LatLng(Double.parseDouble(store.getLatitude()), Double.parseDouble(store.getLongitude())))
                    .title(store.getStoreName())
                    .snippet(store.getAddress1() + "\n" + store.getAddress2()));
            marker.setTag(1);
            markerStoreMap.put(marker, store);
            boundsBuilder.include(marker.getPosition());
            //for camera view
            StoreDetailActivity storeDetailActivityAddMarkers = StoreDetailActivity.this;
            // The 200 ms delay lets the marker settle before animateToStore reads the bounds built
            // from both markers.
            new Handler().postDelayed(storeDetailActivityAddMarkers::animateToStore, 200);
        }
    }

    /**
     * Tries to get a location fix before asking for the store. Missing location services opens the
     * GPS dialog. Missing permissions raise a request with code 101, handled in
     * onRequestPermissionsResult. With neither network nor data, the no-network layout replaces
     * the main content.
     */
    private void requestData() {


        if (networkChecker.isNetworkAvailable()) {
            if (locationHelper.statusCheck()) {
                if (ContextCompat.checkSelfPermission(StoreDetailActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(StoreDetailActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    // The store request itself is sent from onLocationReceived, so nothing is
                    // requested until the first fix arrives.
                    locationHelper.startLocationTracking(location -> StoreDetailActivity.this.onLocationReceived(location));
                    locationTrackingActive = true;

                } else {
                    ActivityCompat.requestPermissions(StoreDetailActivity.this, new
                            String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 101);
                }
            } else {
                buildAlertMessageNoGps();
            }
        } else {
            dismissProgress(RequestType.GET_STORE_DATA);
            noNetworkLayout.setVisibility(View.VISIBLE);
            mainContent.setVisibility(View.GONE);
        }

    }

    /**
     * Locale.ENGLISH keeps a dot as the decimal separator in the coordinates whatever the device
     * locale is. The intent is limited to the Maps package, and when nothing resolves it, the tap
     * does nothing.
     */
    private void openDirections() {
        LatLng latLng = new LatLng(Double.parseDouble(store.getLatitude()), Double.parseDouble(store.getLongitude()));
        String uri = String.format(Locale.ENGLISH, "http://maps.google.com/maps?daddr=%f,%f (%s)", latLng.latitude, latLng.longitude, store.getStoreName());
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        intent.setPackage("com.google.android.apps.maps");
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        }
    }

    /**
     * Checks for the Maps package by name. onMapReady shows the no-map layout with an install
     * button when this returns false.
     */
    private boolean isGoogleMapsInstalled() {
        try {
            getPackageManager().getApplicationInfo("com.google.android.apps.maps", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Request code 1000 brings the user back to onActivityResult, which checks the location
     * permissions again before retrying.
     */
    private void openLocationSettings(DialogInterface dialogInterface, int i) {
        startActivityForResult(new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS), 1000);
    }

    /**
     * Handles Cancel in the GPS dialog. Unless locationPermissionDenied is set, the store is
     * requested without coordinates, so the page still loads and only the distance and user marker
     * are missing.
     */
    private void onLocationSkipped(DialogInterface dialogInterface, int i) {
        if (locationPermissionDenied) {
            Toast.makeText(this, "Location permission denied", Toast.LENGTH_LONG).show();
        } else {
            storeDetailsPresenter.requestForStoreDetails(new StoreRequest((globalState.getUserInfo() != null) ? globalState.getUserInfo().getAuth_key() : "", storeId, null, null, (globalState.getUserInfo() != null) ? globalState.getUserInfo().getContact_id() : "-1", "269", new LanguageHelper(this).getlanguage()));
        }
        dialogInterface.cancel();
        Toast.makeText(this, "Your current location is not available", Toast.LENGTH_SHORT).show();
    }

    private void toggleSheetDelayed() {
        toggleBottomSheet();
    }

    /**
     * Handles the first fix only. It sends the store request with the fix's coordinates as
     * strings, then stops tracking and clears the active flag so onResume does not restart it.
     */
    private void onLocationReceived(Location location) {
        this.locationValue = location;
        storeDetailsPresenter.requestForStoreDetails(new StoreRequest((globalState.getUserInfo() != null) ? globalState.getUserInfo().getAuth_key() : "", storeId, String.valueOf(locationValue.getLatitude()), String.valueOf(locationValue.getLongitude()), (globalState.getUserInfo() != null) ? globalState.getUserInfo().getContact_id() : "-1", "269", new LanguageHelper(this).getlanguage()));
        //stop location request
        locationHelper.removeLocation();
        locationTrackingActive = false;
    }


    /**
     * The dialog cannot be cancelled by tapping outside, so the user must pick Settings or Cancel,
     * and each choice continues the loading flow.
     */
    public void buildAlertMessageNoGps() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Location is unavailable")
                .setMessage("" + getResources().getString(R.string.GPS_ALERT_DIALOG_MESSAGE_FOR_GEOFENCE))
                .setCancelable(false)
                .setPositiveButton("Settings", (dialog, id) -> openLocationSettings(dialog, id))
                .setNegativeButton("Cancel", (dialog, id) -> onLocationSkipped(dialog, id));
        AlertDialog alert = builder.create();
        alert.show();

    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in and places no call.
     */
    public void callDialog(String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + phone));
        startActivity(intent);
    }

    /*methods overriding interfaces*/
    @Override
    public void dismissProgress(RequestType requestType) {
        if (requestType.equals(RequestType.SET_FAV_STORE)) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        } else {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            mainContent.setVisibility(View.VISIBLE);

        }
    }


    @Override
    public void okButtonClicked() {
        Intent intent = new Intent(this, PreLoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finishAffinity();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1000) {
            if (ContextCompat.checkSelfPermission(StoreDetailActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(StoreDetailActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                requestData();
            } else {
                ActivityCompat.requestPermissions(StoreDetailActivity.this, new
                        String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 101);

            }
        } else if (requestCode == 10001) {
            requestData();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAuthFailure() {
        Toast.makeText(this, "Authentication Error", Toast.LENGTH_LONG).show();
        SessionLogoutHelper logoutHelper = new SessionLogoutHelper(this);
        logoutHelper.clearSession();
    }

    @Override
    public void onBackPressed() {
        if (bottomSheetBehavior.getState() == 3) {
            bottomSheetBehavior.setState(4);
        } else {
            Intent data = new Intent();
            setResult(resultCode, data);
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.zoom_in_out_store_details:
                toggleBottomSheet();
                break;
            case R.id.common_no_map_layout_install_button:
                // Started with request code 10001, whose result handler calls requestData again.
                startActivityForResult(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=com.google.android.apps.maps")), 10001);
                finish();
                break;
            case R.id.favourite_text:
            case R.id.favourite_img:
                // Favourites need a logged-in user, so a guest gets the login prompt, which leads
                // to okButtonClicked.
                if (globalState.getUserInfo() == null) {
                    ConfirmationDialog confirmationDialog = new ConfirmationDialog(this, this);
                    confirmationDialog.setupDialog("", getResources().getString(R.string.lOGINMESSAGE), getResources().getString(R.string.Login)).show();
                } else {
                    toggleFavourite();

                }
                break;
            case R.id.direction_img:
            case R.id.directions_text:
                openDirections();
                break;
            case R.id.call_img:
            case R.id.text_call:
                callStorePhone();
                break;
            case R.id.common_no_network_layout_retry_button:
                noNetworkLayout.setVisibility(View.GONE);
                // no request type is recorded yet when the first store request had no network
                if (lastRequestType == null || lastRequestType.equals(RequestType.GET_STORE_DATA)) {
                    requestData();
                } else if (lastRequestType.equals(RequestType.SET_FAV_STORE)) {
                    toggleFavourite();
                }
                break;
            // Unlike the no-network retry, this handler expects lastRequestType to be set, which
            // onInvalidResponse and onServerNetworkIssue do before showing this layout.
            case R.id.common_connection_issue_layout_retry_button:
                connectionIssueLayout.setVisibility(View.GONE);
                if (lastRequestType.equals(RequestType.GET_STORE_DATA)) {
                    requestData();
                } else if (lastRequestType.equals(RequestType.SET_FAV_STORE)) {
                    toggleFavourite();
                }
                break;
            // Needs a logged-in user, a network and a confirmed account. An unconfirmed account
            // goes to AccountVerificationActivity with this store id, and a confirmed one asks
            // redeemApi for the order URL, handled in onRedeemUrlSuccess.
            case R.id.order_online_button:
                UserAccount userInfo = globalState.getUserInfo();
                if (globalState.getUserInfo() == null) {
                    ConfirmationDialog confirmationDialog = new ConfirmationDialog(this, this);
                    confirmationDialog.setupDialog("", getResources().getString(R.string.lOGINMESSAGE), getResources().getString(R.string.Login)).show();
                } else {
                    if (networkChecker.isNetworkAvailable()) {
                        if (globalState.getIsAccountConfirmed()) {
                            CouponRedeemRequest couponRedeemRequest = new CouponRedeemRequest(userInfo.getAuth_key(), userInfo.getContact_id(), "0", "", store.getStoreId() + "", "269", new LanguageHelper(this).getlanguage());
                            redeemApi.getRedeemUrl(couponRedeemRequest);
                        } else {
                            Intent intent = new Intent(this, AccountVerificationActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putInt("StoreDetail", 3);
                            bundle.putString("StoreDetailStoreID", storeId);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    } else {
                        Toast.makeText(this, getString(R.string.no_active_network_text), Toast.LENGTH_SHORT).show();
                    }
                }
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //setting basic stuff
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_detail);
        networkChecker = new NetworkChecker(this);
        // action bar setup here
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView title = (AppCompatTextView) toolbar.findViewById(R.id.title_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(null);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The numeric application id only chooses which back-arrow drawable the toolbar uses.
        switch (new ApplicationIdHelper(StoreDetailActivity.this).getApplicationId()) {
            case 1:
            case 2:
            case 10:
            case 11:
                getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back);
                break;
            default:
                getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_thestand);
                break;
        }

        title.setText(getResources().getString(R.string.TAG_STORE_DETAIL));
        //setting location helper

        locationHelper = new LocationTracker(this);
        redeemApi = new RedeemUrlPresenter(this);
        //setting progress bar
        progressDialog = new LoadingDialog(this);
        //setting presenter
        storeDetailsPresenter = new StoreDetailsPresenter(this, this);
        favouriteApi = new FavouriteStorePresenter(this);

        //initializing views and map
        initViews(savedInstanceState);
        //getting globalState
        globalState = GlobalState.instance;

//requesting data
        showProgress(RequestType.GET_STORE_DATA);
        //setting store id
        if (getIntent().hasExtra("store_id")) {
            storeId = getIntent().getStringExtra("store_id");
        }
        setBottomShett();
        requestData();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    public void onFavouriteStoreSuccess(ApiStatus status) {
        if ("OK".equals(status.getStatus())) {
            store.setIsFavorite(isFavouriteRequest);
            if (isFavouriteRequest) {
                favouriteImage.setImageResource(R.drawable.ic_favorite);
                favouriteText.setText(getResources().getString(R.string.Store_detail_un_favourite));
            } else {
                favouriteImage.setImageResource(R.drawable.ic_un_favorite);
                favouriteText.setText(getResources().getString(R.string.Store_detail_favourite));
            }
            resultCode = -1;
            Toast.makeText(this, status.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onInfoWindowClick(Marker marker) {

    }

    @Override
    public void onInvalidResponse(RequestType requestType, ApiStatus status) {
        lastRequestType = requestType;
        if (requestType.equals(RequestType.SET_FAV_STORE)) {
            Toast.makeText(this, status.getMessage(), Toast.LENGTH_SHORT).show();
        } else {
            connectionIssueLayout.setVisibility(View.VISIBLE);
            mainContent.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapView.onLowMemory();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        if (isGoogleMapsInstalled()) {
            this.googleMap = googleMap;
            bottomSheetBehavior.anchorMap(this.googleMap);
            if (store != null) {
                setupMap();
            }
        } else {
            noMapLayout.setVisibility(View.VISIBLE);
            dismissProgress(RequestType.GET_STORE_DATA);
            mainContent.setVisibility(View.GONE);
        }

    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        marker.showInfoWindow();
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();

        locationTrackingPaused = locationTrackingActive;
        locationHelper.removeLocation();
        mapView.onPause();
    }

    @Override
    public void onRedeemUrlSuccess(OrderNowInfo orderNowInfo) {
        if (orderNowInfo.getOrderNowUrl() == null || orderNowInfo.getOrderNowUrl().isEmpty() || !Patterns.WEB_URL.matcher(orderNowInfo.getOrderNowUrl()).matches()) {
            Toast.makeText(StoreDetailActivity.this, getString(R.string.invalid_url), Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent(this, WebViewActivity.class);
            intent.putExtra("url", orderNowInfo.getOrderNowUrl());
            startActivity(intent);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 100) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                callStorePhone();
            } else {
                Toast.makeText(StoreDetailActivity.this, "Phone call permission denied..", Toast.LENGTH_SHORT).show();
                if (store != null) callDialog(store.getPhone());
            }
        } else if (requestCode == 101) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                requestData();
            } else {
                if (locationPermissionDenied) {
                    Toast.makeText(StoreDetailActivity.this, "Location permission denied", Toast.LENGTH_LONG).show();
                } else {
                    storeDetailsPresenter.requestForStoreDetails(new StoreRequest((globalState.getUserInfo() != null) ? globalState.getUserInfo().getAuth_key() : "", storeId, null, null, (globalState.getUserInfo() != null) ? globalState.getUserInfo().getContact_id() : "-1", "269", new LanguageHelper(this).getlanguage()));
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
        // Restarts tracking only if a fix was pending when the activity paused. The new fix goes
        // through onLocationReceived and reloads the store.
        if (locationTrackingPaused) {
            locationTrackingPaused = false;
            locationHelper.startLocationTracking(location -> StoreDetailActivity.this.onLocationReceived(location));
        }
    }

    @Override
    public void onServerNetworkIssue(RequestType requestType, ApiStatus status) {
        lastRequestType = requestType;
        if (requestType.equals(RequestType.SET_FAV_STORE)) {
            Toast.makeText(this, status.getMessage(), Toast.LENGTH_SHORT).show();
        } else {
            connectionIssueLayout.setVisibility(View.VISIBLE);
            mainContent.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        locationHelper.removeLocation();
    }

    @Override
    public void onSuccess(Store store) {
        if (store != null) {
            //setting up
            this.store = store;

            if (!(store.getStoreLogo() == null || store.getStoreLogo().isEmpty())) {
                Picasso.get().load("https://merchant-portal.example/uploads" + store.getStoreLogo()).error(R.drawable.logo).into(storeImage);
            }
            SpannableString ss1 = new SpannableString(store.getStoreName());
            ss1.setSpan(new StyleSpan(Typeface.BOLD), 0, store.getStoreName().length(), 0);
            storeNameText.setText(ss1);
            Double distance = Double.parseDouble(store.getDistance_km());
            if (locationValue != null) {
                distanceText.setVisibility(View.VISIBLE);
                if (distance < 1) {
                    float btm = Float.parseFloat(store.getDistance_km()) * 1000;
                    @SuppressLint("DefaultLocale") String answer = String.format("%.0f", btm);
                    distanceText.setText(answer + " meters");
                } else {
                    distanceText.setText(String.format("%.1f", Float.parseFloat(store.getDistance_km())) + " km");

                }
            } else {
                distanceText.setVisibility(View.GONE);
            }
            //setting up address
            String phoneNumber, city = "", state = "", zip = "", address = "";
            // The phone is wrapped in parentheses after formatting. City, state and zip are joined
            // as "C, S Z", and each empty part adds nothing. A non-empty address1 goes on its own
            // line above them.
            phoneNumber = (store.getPhone() == null || store.getPhone().isEmpty()) ? "" : "(" + new PhoneFormatter().addDash(store.getPhone()) + ")";
            city = (store.getCity() == null || store.getCity().isEmpty()) ? city : store.getCity() + ", ";
            state = (store.getState() == null || store.getState().isEmpty()) ? state : store.getState() + " ";
            zip = (store.getZipcode() == null || store.getZipcode().isEmpty()) ? zip : store.getZipcode();
            address = city + state + zip;
            address = ((store.getAddress1() == null || store.getAddress1().isEmpty()) ? "" : store.getAddress1() + "\n") + address;
            phoneText.setText(phoneNumber);
            addressText.setText(address);

            //setting store favourite
            if (store.getIsFavorite()) {
                favouriteImage.setImageResource(R.drawable.ic_favorite);

                if (globalState.getMerchantSetting() != null) {
                    if (globalState.getMerchantSetting().getCountry_code().equalsIgnoreCase("CAN"))
                        favouriteText.setText(getResources().getString(R.string.Store_detail_un_favourite));
                    else
                        favouriteText.setText(getResources().getString(R.string.Store_detail_un_favourite_usa));
                }
            } else {
                favouriteImage.setImageResource(R.drawable.ic_un_favorite);
                if (globalState.getMerchantSetting() != null) {
                    if (globalState.getMerchantSetting().getCountry_code().equalsIgnoreCase("CAN"))
                        favouriteText.setText(getResources().getString(R.string.Store_detail_favourite));
                    else
                        favouriteText.setText(getResources().getString(R.string.Store_detail_favourite_usa));
                }

            }
            //setting available service
            if (store.getStoreServices() != null && store.getStoreServices().size() > 0) {
                ServiceAdapter serviceAdapter = new ServiceAdapter(this, store.getStoreServices());
                availableServicesList.setAdapter(serviceAdapter);
                availableStoreLayout.setVisibility(View.VISIBLE);
                availableServicesList.setVisibility(View.VISIBLE);
            } else {
                availableStoreLayout.setVisibility(View.GONE);
            }
            //setting opening hours
            if (store.getTrading_hours() != null && store.getTrading_hours().size() > 0) {
                OpeningHourAdapter openingHourAdapter = new OpeningHourAdapter(this, store.getTrading_hours());
                openingTimeList.setAdapter(openingHourAdapter);
                openingHourLayout.setVisibility(View.VISIBLE);

            } else {
                openingHourLayout.setVisibility(View.GONE);
            }
            //setting up holiday hours
            if (store.getHolidays_hours() != null && !store.getHolidays_hours().isEmpty()) {
                holidayHourLayout.setVisibility(View.VISIBLE);
                holidayTimeText.setText(store.getHolidays_hours());
            } else {
                holidayHourLayout.setVisibility(View.GONE);
            }
            // The order button is only shown, never hidden here. It appears when the application
            // id is not 11 and the store has a POS store id.
            if (new ApplicationIdHelper(this).getApplicationId() != 11 && !(store.getPos_store_id() == null || store.getPos_store_id().isEmpty())) {
                orderOnlineButton.setVisibility(View.VISIBLE);
            }
            //setting map up

            cameraPending=true;
            setupMap();
            StoreDetailActivity storeDetailActivity = StoreDetailActivity.this;
            // After the same 200 ms delay, the sheet toggles out of its starting state 5 so the
            // loaded details come into view.
            new Handler().postDelayed(storeDetailActivity::toggleSheetDelayed, 200);


        }
    }


    /**
     * Sheets can be hidden. The global layout listener removes itself after the first layout pass.
     */
    public void setBottomShett() {
        bottomSheetBehavior.setHideable(true);

        bottomSheetView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        bottomSheetView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });
        // Bottom sheet callback
        bottomSheetBehavior.setBottomSheetCallback(new GoogleMapsBottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                setupMap();
                if (bottomSheetBehavior.getState() != 5) {
                    zoomButton.setImageResource(R.drawable.ic_expand);
                } else {
                    zoomButton.setImageResource(R.drawable.ic_minimize);
                }
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {

            }

        });
    }

    @Override
    public void showProgress(RequestType requestType) {
        if (requestType.equals(RequestType.SET_FAV_STORE)) {
            progressDialog.show();
        } else {
            if (progressDialog != null && !progressDialog.isShowing()) {
                progressDialog.show();
            }
            mainContent.setVisibility(View.GONE);
        }
    }


    /**
     * Flips between state 5 and state 4. Hideable is turned on again before moving to 5, so the
     * sheet is allowed to enter that state.
     */
    public void toggleBottomSheet() {
        if (bottomSheetBehavior.getState() != 5) {

            bottomSheetBehavior.setHideable(true);
            bottomSheetBehavior.setState(5);
            zoomButton.setImageResource(R.drawable.ic_expand);
        } else {
            bottomSheetBehavior.setState(4);
            zoomButton.setImageResource(R.drawable.ic_minimize);
        }
    }


}
