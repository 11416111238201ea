/*
 * Shows a page of reward stores in a RecyclerView and loads more pages as the user scrolls to the
 * end. newInstance packs the store list, search request and flags into arguments, and onCreate
 * reads them back. onCreateView picks between the list and a no-data message and decides whether
 * swipe-to-refresh is allowed. ScrollListener advances the request's page number and calls
 * requestData, which sends the request through one of two presenters. The presenters answer
 * through the progress, error and onSuccess callbacks, which toggle the adapter footer, the
 * loading flag and the page number; refreshes go to the host's SwipeListener and new pages to its
 * ListUpdateListener.
 */
package com.zaldalor.SearchedStore;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zaldalor.SearchedStore.Model.RewardStore;
import com.zaldalor.SearchedStore.Model.RewardStoreList;
import com.zaldalor.SearchedStore.Model.StoreSearchRequest;
import com.zaldalor.adapter.RewardStoreAdapter;
import com.zaldalor.pojo.ApiStatus;
import com.zaldalor.quesada.R;

import app.listener.ListUpdateListener;
import app.listener.RewardStoreItemClickListener;
import app.listener.StoreDetailsView;
import app.listener.SwipeListener;
import app.storesearch.NexusRewardStorePresenter;
import app.storesearch.NexusRewardStoreView;
import app.storesearch.RewardStorePresenter;
import storeview.CityCallback;
import storeview.LocationCallback;
import app.request2.RequestType;
import app.util.NetworkChecker;
import app.util.SessionLogoutHelper;

import java.util.ArrayList;
import java.util.List;

public class RewardStoreListFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, RewardStoreItemClickListener, LocationCallback, CityCallback
{
    /**
     * Set in onAttach and cleared in onDetach; the presenters, toasts and navigation all use it,
     * and onAuthFailure checks it for null before use.
     */
    private Activity hostActivity;
    /**
     * Used by requestData when searchBy is true; searchPresenter serves every other request.
     */
    private NexusRewardStoreView filterPresenter;
    private NexusRewardStoreView searchPresenter;
    private Location location;
    private List<RewardStore> rewardStores = new ArrayList<>();
    private RewardStoreAdapter adapter;
    private LinearLayoutManager layoutManager;
    private SwipeListener swipeCallback;
    private ListUpdateListener storeListUpdater;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * True while a page request is in flight, so later scroll events do not fire a second request
     * for the next page.
     */
    private boolean loading = false;
    /**
     * Set when a request returns an empty page; nothing in this fragment clears it, so paging
     * stops for good.
     */
    private boolean noMoreData = false;
    private boolean dataAvailable;
    private boolean isFromOffer;
    private StoreSearchRequest storeRequest;
    private boolean searchBy;
    /**
     * When true, ScrollListener never requests another page.
     */
    private boolean filterBy;

    /**
     * Puts every input into the argument Bundle so onCreate can restore it when the fragment is
     * recreated; the holder and request must be Serializable and the location Parcelable.
     */
    public static RewardStoreListFragment newInstance(RewardStoreList rewardStoreHolder, boolean isLocationAvailable, Location location,
                                                      boolean isFromOfferActivity, StoreSearchRequest request, boolean searchBy,
                                                      boolean filterBy) {
        RewardStoreListFragment fragment = new RewardStoreListFragment();
        Bundle args = new Bundle();
        // data source for the map and list
        args.putSerializable("rewardStoreListHolder", rewardStoreHolder);
        // flag to indicate if location is available or not.
        args.putBoolean("dataAvailable", isLocationAvailable);
        // flag to indicate if this is coming from offers activity
        args.putBoolean("isFromOffer", isFromOfferActivity);
        // carrying user location.
        args.putParcelable("location", location);

        args.putSerializable("request", request);

        args.putBoolean("searchBy", searchBy);
        args.putBoolean("filterBy", filterBy);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            RewardStoreList holder = (RewardStoreList) getArguments().getSerializable("rewardStoreListHolder");
            rewardStores = holder.getRewardStoreList();
            dataAvailable = getArguments().getBoolean("dataAvailable");
            isFromOffer = getArguments().getBoolean("isFromOffer");
            storeRequest = (StoreSearchRequest) getArguments().getSerializable("request");
            searchBy = getArguments().getBoolean("searchBy");
            filterBy = getArguments().getBoolean("filterBy");
        }
        // onAttach runs before onCreate, so hostActivity is already set when both presenters are
        // built with it.
        searchPresenter = new RewardStorePresenter(hostActivity, this);
        filterPresenter = new NexusRewardStorePresenter(hostActivity, this);
        location = getArguments().getParcelable("location");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_reward_store_list, container, false);
        RecyclerView rewardStoreListRecyclerView = (RecyclerView) view.findViewById(R.id.fragment_reward_store_list_recyclerview);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefresh);
        LinearLayout noStoreLayout = (LinearLayout) view.findViewById(R.id.fragment_reward_store_list_no_data_layout);
        TextView noDataTextView = (TextView) view.findViewById(R.id.common_no_result_response);
        layoutManager = new LinearLayoutManager(getActivity());

        // Recycle view block
        rewardStoreListRecyclerView.setHasFixedSize(true);
        rewardStoreListRecyclerView.setLayoutManager(layoutManager);
        rewardStoreListRecyclerView.setItemAnimator(new DefaultItemAnimator());
        rewardStoreListRecyclerView.addOnScrollListener(new ScrollListener());
        // With stores, the adapter is created here, which is the only place it is assigned. With
        // none, the list is hidden and the message follows dataAvailable: true shows the
        // no-location text and false the no-result text.
        if(!rewardStores.isEmpty())
        {
            rewardStoreListRecyclerView.setVisibility(View.VISIBLE);
            noStoreLayout.setVisibility(View.GONE);
            adapter = new RewardStoreAdapter(hostActivity, rewardStores, location, this);
            rewardStoreListRecyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
        else
        {
            if(dataAvailable)
            {
                rewardStoreListRecyclerView.setVisibility(View.GONE);
                noDataTextView.setText(hostActivity.getResources().getString(R.string.map_and_list_no_location_text));
                noStoreLayout.setVisibility(View.VISIBLE);
            }
            else
            {
                rewardStoreListRecyclerView.setVisibility(View.GONE);
                noDataTextView.setText(getResources().getString(R.string.map_and_list_no_result_text));
                noStoreLayout.setVisibility(View.VISIBLE);
            }
        }
        swipeRefreshLayout.setOnRefreshListener(this);
        // Swipe-to-refresh is off in the offer flow. Otherwise it is off when there is neither a
        // location nor any store, or when the request has no latitude; ScrollListener applies the
        // same test again while scrolling.
        if(!isFromOffer)
        {
            if((location == null && rewardStores.isEmpty()) || storeRequest.getLatitude() == null)
            {
                swipeRefreshLayout.setEnabled(false);
            }
            else
            {
                swipeRefreshLayout.setEnabled(true);
            }
        }
        else
            swipeRefreshLayout.setEnabled(false);

        return view;
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        // Both casts are checked here, so a host missing either interface fails at attach time
        // with ClassCastException rather than later during a refresh or page update.
        if (context instanceof SwipeListener) {
            swipeCallback = (SwipeListener) context;
        } else {
            throw new ClassCastException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
        if (context instanceof ListUpdateListener) {
            storeListUpdater = (ListUpdateListener) context;
        } else {
            throw new ClassCastException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }

        // If getActivity is not yet available, the context itself is cast to FragmentActivity.
        if(getActivity() != null)
            hostActivity = getActivity();
        else
            hostActivity = (FragmentActivity)context;
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
        hostActivity = null;
    }

    @Override
    public void onRefresh()
    {
        // The spinner is stopped at once because the host does the reload through swipeCallback;
        // with no latitude there is nothing to reload and nothing is called.
        swipeRefreshLayout.setRefreshing(false);
        if(storeRequest.getLatitude() == null || storeRequest.getLatitude().isEmpty())
            return;
        swipeCallback.onSwipeCallback();
    }

    /**
     * Enables swipe-to-refresh only while the first row is fully visible, and starts the next page
     * load when the last row comes into view.
     */
    private class ScrollListener extends RecyclerView.OnScrollListener {
        int childCount = 0, totalItemCount = 0, firstVisibleItem = 0;

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState)
        {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Same test as in onCreateView, plus the rule that the list must be at its very top,
            // so pulling down mid-list scrolls instead of refreshing.
            if(layoutManager.findFirstCompletelyVisibleItemPosition() == 0 && !isFromOffer &&
                    ((location != null || !rewardStores.isEmpty()) && storeRequest.getLatitude() != null))
                swipeRefreshLayout.setEnabled(true);
            else
                swipeRefreshLayout.setEnabled(false);
            childCount = layoutManager.getChildCount();
            totalItemCount = layoutManager.getItemCount();
            firstVisibleItem = layoutManager.findFirstVisibleItemPosition();

            // load the next page once the end is reached and every loaded page was full
            if (!loading && !noMoreData && storeRequest != null && rewardStores.size() % storeRequest.getPage_size() == 0 && !filterBy)
            {
                // The end is reached when the visible rows run through the last item, e.g. 5
                // visible children starting at position 15 of 20 items gives 5 + 15 >= 20.
                if ((childCount + firstVisibleItem) >= totalItemCount)
                {
                    NetworkChecker network = new NetworkChecker(hostActivity);
                    if(network.isNetworkAvailable())
                    {
                        // The page number is raised before the request; onServerNetworkIssue and
                        // onInvalidResponse undo it, so a failed page is asked for again. loading
                        // is set here, before the presenter reports progress, to block repeat
                        // requests from the scroll events that follow.
                        storeRequest.setPage_no(storeRequest.getPage_no() + 1);
                        loading = true;
                        requestData();
                    }
                    else
                    {
                        // When offline, the footer is hidden and a toast is shown; the page number
                        // is left as it was, so the next scroll to the end tries again.
                        adapter.hideViewHolderFooter();
                        Toast.makeText(hostActivity, hostActivity.getResources().getString(R.string.no_active_network_text), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    }

    private void requestData()
    {
        // searchBy picks the NexusRewardStorePresenter held in filterPresenter; otherwise the
        // RewardStorePresenter in searchPresenter is used.
        if (searchBy)
            filterPresenter.request(storeRequest);
        else
            searchPresenter.request(storeRequest);
    }

    @Override
    public void onRewardStoreItemClicked(RewardStore rewardStore)
    {
        // Outside the offer flow, a store detail screen is opened by store id; inside it, the
        // store is handed to the current RewardStoreMapAndListActivity instance as a
        // StoreDetailsView.
        if(!isFromOffer)
        {
            Intent intent = new Intent(hostActivity, StoreDetailActivity.class);
            intent.putExtra("store_id", rewardStore.getStore_id());
            hostActivity.startActivity(intent);
        }
        else
            ((StoreDetailsView) RewardStoreMapAndListActivity.getInstance()).show(rewardStore);
    }

    //***************** General callback methods *******************************

    @Override
    public void showProgress(RequestType requestType)
    {
        // Showing the footer marks a page load as running; dismissProgress hides it and clears the
        // flag, so scrolling can request the next page.
        adapter.showViewHolderFooter();
        loading = true;
    }

    @Override
    public void dismissProgress(RequestType requestType)
    {
        adapter.hideViewHolderFooter();
        loading = false;
    }

    @Override
    public void onAuthFailure()
    {
        if (hostActivity == null)
            return;
        Toast.makeText(hostActivity, "Authentication Error", Toast.LENGTH_LONG).show();
        // The stored session is cleared after the user is told; nothing else in this fragment
        // reacts.
        new SessionLogoutHelper(hostActivity).clearSession();
    }

    @Override
    public void onServerNetworkIssue(RequestType requestType, ApiStatus apiStatus)
    {
        adapter.hideViewHolderFooter();
        // Rolls back the increment made in ScrollListener, so the same page number is requested
        // next time.
        storeRequest.setPage_no(storeRequest.getPage_no() - 1);
    }

    @Override
    public void onInvalidResponse(RequestType requestType, ApiStatus apiStatus)
    {
        adapter.hideViewHolderFooter();
        // Same rollback as onServerNetworkIssue, for a response the presenter could not use.
        storeRequest.setPage_no(storeRequest.getPage_no() - 1);
    }

    @Override
    public void onNoRewardStore(ApiStatus apiStatus)
    {
        // Unlike the error callbacks, this does not roll back, so the page number stays advanced.
        adapter.hideViewHolderFooter();
    }

    @Override
    public void onSuccess(List<RewardStore> rewardStoreList)
    {
        // A non-empty page refreshes the adapter and is passed with the current request to
        // storeListUpdater; this method does not add it to rewardStores itself. An empty page sets
        // noMoreData, which stops further paging.
        if(!rewardStoreList.isEmpty())
        {
            adapter.notifyDataSetChanged();
            storeListUpdater.updateList(new RewardStoreList(rewardStoreList), storeRequest);
        }
        else
        {
            noMoreData = true;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
