/*
 * Draws the given reward stores as markers on a Google map and routes marker taps to store
 * details. onCreateView requests the map asynchronously. onMapReady keeps the map only when the
 * Google Maps app is installed; otherwise it shows an install prompt and hides the host's search
 * layout. setupMapListeners registers click handlers, a custom info window and a map-loaded
 * callback that calls addStoreMarkers. addMarkers records each marker in markerStoreMap, so the
 * info window and click handlers can find the store behind it, and updateMap clears the map and
 * repeats the setup.
 */
package com.zaldalor.SearchedStore;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.listener.StoreDetailsView;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zaldalor.SearchedStore.Model.RewardStore;
import com.zaldalor.SearchedStore.Model.RewardStoreList;
import com.zaldalor.quesada.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RewardStoreMapFragment
  extends Fragment
  implements GoogleMap.OnMarkerClickListener, GoogleMap.OnInfoWindowClickListener, View.OnClickListener, OnMapReadyCallback
{
  private Activity hostActivity;
  private GoogleMap googleMap;
  /**
   * Stays an empty list unless the arguments carry a non-empty store list.
   */
  private List<RewardStore> rewardStores = new ArrayList();
  private ImageLoader imageLoader = ImageLoader.getInstance();
  private LinearLayout noMapLayout;
  private boolean isFromOffer;
  /**
   * Filled by addMarkers; the info window and info-window click handler look stores up here by
   * marker.
   */
  private HashMap<Marker, RewardStore> markerStoreMap = new HashMap();
  
  /**
   * getApplicationInfo throws NameNotFoundException when the package is absent, so reaching the
   * next line means the Maps app is installed.
   */
  private boolean isMapsAppInstalled()
  {
    boolean isMapsAppInstalled = false;
    try
    {
      this.hostActivity.getPackageManager().getApplicationInfo("com.google.android.apps.maps", 0);
      isMapsAppInstalled = true;
    }
    catch (PackageManager.NameNotFoundException e) {}
    return isMapsAppInstalled;
  }
  
  private void addStoreMarkers()
  {
    // Checking for an empty list also ensures addMarkers' single-store branch has an element at
    // index 0.
    if (!this.rewardStores.isEmpty()) {
      addMarkers(this.rewardStores);
    }
  }
  
  /**
   * Latitude and longitude are strings parsed with Double.parseDouble, so each must be numeric.
   * Each marker's position goes into the bounds builder so the camera can be fitted to all of
   * them; nothing happens until the map has been stored.
   */
  private void addMarkers(List<RewardStore> rewardStores)
  {
    LatLngBounds.Builder builder = new LatLngBounds.Builder();
    Marker customMarker = null;
    if ((this.googleMap != null) && (rewardStores != null)) {
      for (int i = 0; i < rewardStores.size(); i++)
      {
        customMarker = this.googleMap.addMarker(new MarkerOptions()
        
          .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_map_icon))
          .position(new LatLng(Double.parseDouble(rewardStores.get(i).getLatitude()), Double.parseDouble(rewardStores.get(i).getLongitude())))
          .title(rewardStores.get(i).getBrand_name())
          .snippet(rewardStores.get(i).getAddress1() + "\n" + rewardStores.get(i).getAddress2()));
        




        // The tag is the store's index in the list; the info window and click handler treat a tag
        // of 100000 as a location marker rather than a store.
        customMarker.setTag(Integer.valueOf(i));
        this.markerStoreMap.put(customMarker, rewardStores.get(i));
        builder.include(customMarker.getPosition());
      }
      // With two or more stores, the camera fits all markers with 100 px padding; with exactly
      // one, it centres on that store at zoom 16.
      if (rewardStores.size() > 1)
      {
        CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(builder.build(), 100);
        this.googleMap.animateCamera(cu);
      }
      else
      {
        this.googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Double.parseDouble(rewardStores.get(0).getLatitude()), Double.parseDouble(rewardStores.get(0).getLongitude())), 16.0F));
      }
    }
  }
  
  private void setupMapListeners()
  {
    this.googleMap.setOnMarkerClickListener(this);
    this.googleMap.setOnInfoWindowClickListener(this);
    
    // Markers are added only after the map has loaded, so newLatLngBounds is applied to a map that
    // has been laid out.
    this.googleMap.setOnMapLoadedCallback(() -> addStoreMarkers());
    
    this.googleMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter()
    {
      // Returning null keeps the default info window frame, and getInfoContents supplies only its
      // content.
      public View getInfoWindow(Marker marker)
      {
        return null;
      }
      
      public View getInfoContents(Marker marker)
      {
        View rootView = View.inflate(RewardStoreMapFragment.this.hostActivity, R.layout.infowindow_layout, null);
        TextView storeName = (TextView)rootView.findViewById(R.id.infowindow_store_name);
        
        ImageView rewardCard = (ImageView)rootView.findViewById(R.id.infowindow_reward_card_icon);
        ImageView promotionImage = (ImageView)rootView.findViewById(R.id.infowindow_promotion_icon);
        ImageView arrow = (ImageView)rootView.findViewById(R.id.activity_map_arrow);
        
        Picasso.get().load(R.drawable.promotion_circular).into(promotionImage);
        Picasso.get().load(R.drawable.reward_color).into(rewardCard);
        
        TextView storeAddress = (TextView)rootView.findViewById(R.id.infowindow_store_address);
        // A tag of 100000 gets the fixed "My Location" label and no store lookup; any other marker
        // must be present in markerStoreMap.
        if (marker.getTag().equals(100000))
        {
          storeName.setText("My Location");
          storeAddress.setText("");
          arrow.setVisibility(View.GONE);
        }
        else
        {
          arrow.setVisibility(View.GONE);
          // getSpecial is parsed as a boolean, so only the text "true" in any case shows the
          // promotion icon; a reward_program_id that parses to anything other than 0 shows the
          // reward card.
          if (Boolean.parseBoolean(RewardStoreMapFragment.this.markerStoreMap.get(marker).getSpecial())) {
            promotionImage.setVisibility(View.VISIBLE);
          } else {
            promotionImage.setVisibility(View.GONE);
          }
          if (Integer.parseInt(RewardStoreMapFragment.this.markerStoreMap.get(marker).getReward_program_id()) != 0) {
            rewardCard.setVisibility(View.VISIBLE);
          } else {
            rewardCard.setVisibility(View.GONE);
          }
          storeName.setText(RewardStoreMapFragment.this.markerStoreMap.get(marker).getStore_name());
          storeAddress.setText(marker.getSnippet());
        }
        return rootView;
      }
    });
  }
  
  /**
   * Stores the store list, location and offer flag in the arguments that onCreate reads back.
   */
  public static RewardStoreMapFragment newInstance(RewardStoreList rewardStoreHolder, Location location, boolean isFromOfferActivity)
  {
    RewardStoreMapFragment fragment = new RewardStoreMapFragment();
    Bundle args = new Bundle();
    args.putSerializable("rewardStoreListHolder", rewardStoreHolder);
    args.putParcelable("location", location);
    args.putBoolean("isFromOffer", isFromOfferActivity);
    fragment.setArguments(args);
    return fragment;
  }
  
  public void onActivityCreated(Bundle savedInstanceState)
  {
    super.onActivityCreated(savedInstanceState);
  }
  
  public void onAttach(Context context)
  {
    super.onAttach(context);
    // Uses the context, cast to FragmentActivity, when getActivity is not yet available.
    if (getActivity() == null) {
      this.hostActivity = ((FragmentActivity)context);
    } else {
      this.hostActivity = getActivity();
    }
  }
  
  public void onClick(View view)
  {
    if (view.getId() == R.id.common_no_map_layout_install_button)
    {
      // Opens the Play Store listing for the Maps app through a market URI, then finishes the host
      // activity.
      startActivity(new Intent("android.intent.action.VIEW", 
        Uri.parse("market://details?id=com.google.android.apps.maps")));
      
      this.hostActivity.finish();
    }
  }
  
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    if (getArguments() != null)
    {
      RewardStoreList holder = (RewardStoreList)getArguments().getSerializable("rewardStoreListHolder");
      if (!holder.getRewardStoreList().isEmpty()) {
        this.rewardStores = holder.getRewardStoreList();
      }
      // An ImageLoader that is already initialised is destroyed; the info window icons here are
      // loaded with Picasso.
      if (this.imageLoader.isInited()) {
        this.imageLoader.destroy();
      }
      Location location = (Location)getArguments().getParcelable("location");
      
      // Defaults to false when the argument is missing.
      this.isFromOffer = getArguments().getBoolean("isFromOffer", false);
    }
  }
  
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    View rootView = inflater.inflate(R.layout.fragment_reward_store_map, container, false);
    // The map is a child fragment in this layout; onMapReady receives it once it is ready.
    SupportMapFragment rewardStoreMap = (SupportMapFragment)getChildFragmentManager().findFragmentById(R.id.fragment_reward_store_map_fragment);
    rewardStoreMap.getMapAsync(this);
    this.noMapLayout = ((LinearLayout)rootView.findViewById(R.id.fragment_reward_store_map_no_map_layout));
    Button button = (Button)rootView.findViewById(R.id.common_no_map_layout_install_button);
    button.setOnClickListener(this);
    return rootView;
  }
  
  public void onDetach()
  {
    super.onDetach();
    this.hostActivity = null;
  }
  
  public void onInfoWindowClick(Marker marker)
  {
    // Location-tagged markers open nothing. In the offer flow the store goes to the current
    // RewardStoreMapAndListActivity; otherwise a detail screen opens, with an empty store id when
    // the marker maps to no store.
    if (!marker.getTag().equals(100000))
    {
      RewardStore store = this.markerStoreMap.get(marker);
      if (this.isFromOffer) {
        ((StoreDetailsView)RewardStoreMapAndListActivity.getInstance()).show(store);
      } else {
        this.hostActivity.startActivity(new Intent(this.hostActivity, StoreDetailActivity.class).putExtra("store_id", store != null ? store.getStore_id() : ""));
      }
    }
  }
  
  public void onMapReady(GoogleMap googleMap)
  {
    // Without the Maps app, the map is never stored, so no listeners or markers are set up and
    // updateMap leaves it alone.
    if (isMapsAppInstalled())
    {
      this.googleMap = googleMap;
      setupMapListeners();
    }
    else
    {
      this.noMapLayout.setVisibility(View.VISIBLE);
      ((RewardStoreMapAndListActivity)this.hostActivity).hideSearchLayout();
    }
  }
  
  public boolean onMarkerClick(Marker marker)
  {
    // Returning false lets the map also run its default marker handling after the info window is
    // shown.
    marker.showInfoWindow();
    return false;
  }
  
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
  {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
  }
  
  public void updateMap(RewardStoreList rewardStoreList, Activity activity)
  {
    // Accepts a fallback activity for when the fragment has been detached and hostActivity
    // cleared.
    if (this.hostActivity == null) {
      this.hostActivity = activity;
    }
    if (this.googleMap != null)
    {
      // clear removes every marker, and the listeners are then installed again, including the
      // map-loaded callback that draws rewardStores.
      this.googleMap.clear();
      setupMapListeners();
    }
  }
}
