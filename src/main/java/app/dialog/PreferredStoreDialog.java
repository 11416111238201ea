/*
 * Lets the user pick a preferred store from a dialog. showPreferredStoreList builds the views, and
 * sendRegistration then asks RewardStorePresenter for stores using the user's coordinates, or
 * nulls. Alternatively the user types four characters to fetch matching cities and picks one from
 * the dropdown; searchStores geocodes that label through LocationLookup before
 * NexusRewardStorePresenter runs the search. Results come back through the callback methods here,
 * which switch between the progress, no-result and store list views; StoreAdapter receives the
 * constructor's StorePresenter.
 */
package app.dialog;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.location.Location;
import android.os.Build;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import storeview.CityCallback;
import storeview.LocationCallback;
import citysearch.CitySearchView;
import app.matchingcities.MatchingCitiesPresenter;
import app.matchingcities.MatchingCitiesPresenterImpl;
import app.request2.RequestType;
import app.storesearch.NexusRewardStorePresenter;
import app.storesearch.NexusRewardStoreView;
import app.storesearch.RewardStorePresenter;
import app.store.StoreAdapter;
import app.store.StorePresenter;
import app.util.LanguageHelper;
import app.util.LocationLookup;
import app.util.NetworkChecker;

import com.zaldalor.Register.VendorLocation;
import com.zaldalor.Search.MatchingCities.Model.MatchingCitiesRequest;
import com.zaldalor.Search.MatchingCities.Model.MatchingCity;
import com.zaldalor.SearchedStore.Model.RewardStore;
import com.zaldalor.SearchedStore.Model.StoreSearchRequest;
import com.zaldalor.adapter.MatchingCityAdapter;
import com.zaldalor.custom.CustomDivider;
import com.zaldalor.pojo.ApiStatus;
import com.zaldalor.quesada.R;

import java.util.ArrayList;
import java.util.List;

/**
 * This class is to load dialog with preferred store data
 */

public class PreferredStoreDialog extends ContextWrapper implements LocationCallback, CitySearchView, View.OnClickListener, AdapterView.OnItemClickListener, CityCallback, LocationLookup.AddressListener {

    private RecyclerView storeList;
    private AutoCompleteTextView cityInput;
    private ImageView clearButton;
    private LinearLayout progressLayout, noResultLayout;
    /**
     * Replaced, not filled, by each non-empty result in onSuccess.
     */
    private List<RewardStore> stores = new ArrayList<>();
    /**
     * Only seeds the first city adapter; onSuccessMatchingCities builds a new adapter for each
     * response list.
     */
    private List<MatchingCity> cities = new ArrayList<>();
    /**
     * Set by showPreferredStoreList and may be null, in which case requests carry null
     * coordinates.
     */
    private Location location;
    private StoreAdapter storeAdapter;
    private MatchingCityAdapter cityAdapter;
    private NetworkChecker networkChecker;
    /**
     * Kept between searchStores and receivedAddress, which adds the geocoded coordinates before
     * sending it.
     */
    private StoreSearchRequest searchRequest;
    StorePresenter presenter;
    /**
     * Latest input text, used to filter a new city list when it arrives.
     */
    private String searchText;
    private MatchingCitiesPresenter citySearcher;
    Context context;
    /**
     * Two NexusRewardStoreView implementations: this one sends the starting location-based
     * request, and the next one sends city searches.
     */
    private NexusRewardStoreView registrationRequester;
    private NexusRewardStoreView storeSearcher;
    private AlertDialog dialog;

    /**
     * The presenters are created once here and reused for every dialog shown from this object.
     */
    public PreferredStoreDialog(Context base, StorePresenter callback) {
        super(base);
        presenter = callback;
        context = base;
        registrationRequester = new RewardStorePresenter(context, this);
        storeSearcher = new NexusRewardStorePresenter(this, this);
        citySearcher = new MatchingCitiesPresenterImpl(this);
        networkChecker = new NetworkChecker(this);
        cityAdapter = new MatchingCityAdapter(this, cities);
    }

    /**
     * Geocoding callback from performSearch. The city's coordinates overwrite any user coordinates
     * in searchRequest, so searchStores must already have set it, and the network is checked again
     * before sending.
     */
    @Override
    public void receivedAddress(Address address) {
        searchRequest.setLatitude(String.valueOf(address.getLatitude()));
        searchRequest.setLongitude(String.valueOf(address.getLongitude()));
        if (new NetworkChecker(getApplicationContext()).isNetworkAvailable()) {
            storeSearcher.request(searchRequest);
        } else {
            Toast.makeText(this, getResources().getString(R.string.no_active_network_text), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds the request from the field text and the chosen label, adding the user's coordinates
     * as strings only when a location exists, then passes it to performSearch.
     */
    private void searchStores(String cityQuery) {
        if (location != null)
            searchRequest = new StoreSearchRequest(cityInput.getText().toString(), "RPSC", "", "", "80.46720000000001", "-1", null, "", 1, 700, cityQuery, location.getLatitude() + "", location.getLongitude() + "", "269", new LanguageHelper(this).getlanguage());
        else
            searchRequest = new StoreSearchRequest(cityInput.getText().toString(), "RPSC", "", "", "80.46720000000001", "-1", null, "", 1, 700, cityQuery, null, null, "269", new LanguageHelper(this).getlanguage());
        performSearch(searchRequest);
    }

    /**
     * With a network and the RPSC filter, a non-empty city name goes through geocoding, which ends
     * in receivedAddress, while an empty one is sent at once; any other filter value sends
     * nothing, and with no network only a toast appears.
     */
    private void performSearch(StoreSearchRequest request) {
        if (networkChecker.isNetworkAvailable()) {
            if (request.getFilter_by().equalsIgnoreCase("RPSC")) {
                if (request.getCity_name().length() > 0) {
                    new LocationLookup(this, this).getLatitudeAndLongitude(request.getCity_name());
                } else {
                    storeSearcher.request(request);
                }
            }

        } else {
            Toast.makeText(this, getResources().getString(R.string.no_active_network_text), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Asks for the starting store list; it runs when the dialog is built and again after the clear
     * button empties the field.
     */
    private void sendRegistration() {
        if (networkChecker.isNetworkAvailable()) {
            if (location != null)
                registrationRequester.request(new VendorLocation("269", new LanguageHelper(this).getlanguage(), String.valueOf(location.getLatitude()), String.valueOf(location.getLongitude())));
            else
                registrationRequester.request(new VendorLocation("269", new LanguageHelper(this).getlanguage(), null, null));
        } else Toast.makeText(this, getResources().getString(R.string.no_active_network_text), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onSuccess(List<RewardStore> data) {
        // An empty list leaves the current list in place and only shows the no-result layout.
        if (!data.isEmpty()) {
            stores.clear();
            stores = data;
            progressLayout.setVisibility(View.GONE);
            noResultLayout.setVisibility(View.GONE);
            storeList.setVisibility(View.VISIBLE);

            LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
            storeList.setHasFixedSize(true);
            storeList.setLayoutManager(mLayoutManager);
            storeList.setItemAnimator(new DefaultItemAnimator());

            Drawable mDivider;
            // From Lollipop on, the drawable is resolved against the current theme; earlier
            // versions use the overload without a theme.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                mDivider = getResources().getDrawable(R.drawable.divider, getTheme());
            else mDivider = getResources().getDrawable(R.drawable.divider);
            RecyclerView.ItemDecoration dividerItemDecoration = new CustomDivider(mDivider, true, true);
            // The divider is added only while none is attached, so repeated results do not stack
            // dividers between rows.
            if (storeList.getItemDecorationCount() == 0)
                storeList.addItemDecoration(dividerItemDecoration);

            // A new adapter is built for each result and given the user's location and the
            // caller's StorePresenter.
            storeAdapter = new StoreAdapter(this, stores, presenter, location);
            storeList.setAdapter(storeAdapter);
        } else {
            Log.d("storedialog", "3");
            noResultLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onNoRewardStore(ApiStatus error) {

    }

    /**
     * For store requests the failure disables the city field and shows no-result; a failed city
     * lookup only shows the server message in a toast and leaves the field usable.
     */
    @Override
    public void onInvalidResponse(RequestType requestType, ApiStatus error) {
        Log.d("storedialog", "2");
        if (!requestType.equals(RequestType.MATCHING_CITIES)) {
            noResultLayout.setVisibility(View.VISIBLE);
            cityInput.setEnabled(false);
        } else {
            Toast.makeText(this, error.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Handled the same way as an invalid response.
     */
    @Override
    public void onServerNetworkIssue(RequestType requestType, ApiStatus error) {
        Log.d("storedialog", "1");
        if (!requestType.equals(RequestType.MATCHING_CITIES)) {
            cityInput.setEnabled(false);
            noResultLayout.setVisibility(View.VISIBLE);
        } else {
            Toast.makeText(this, error.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onAuthFailure() {

    }

    /**
     * Progress is shown for every request type, city lookups included.
     */
    @Override
    public void showProgress(RequestType requestType) {
        progressLayout.setVisibility(View.VISIBLE);

    }

    @Override
    public void dismissProgress(RequestType requestType) {
        progressLayout.setVisibility(View.GONE);
    }

    /**
     * Each city response gets a new adapter, filtered by the latest typed text, and the dropdown
     * is opened.
     */
    @Override
    public void onSuccessMatchingCities(List<MatchingCity> data) {
        cityAdapter = new MatchingCityAdapter(this, data);
        cityInput.setAdapter(cityAdapter);
        cityAdapter.getFilter().filter(searchText);
        cityAdapter.resetData();
        cityAdapter.notifyDataSetChanged();
        cityInput.showDropDown();
    }

    @Override
    public void onNoCityFound(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View v) {
        // Only the clear button is handled; clicks on the city field, which also uses this
        // listener, fall through.
        switch (v.getId()) {
            case R.id.search_clear_button:
                // Clearing re-enables the field, which a picked label or a failed store request
                // disables, and reloads the starting list.
                cityInput.setEnabled(true);
                cityInput.setText("");
                sendRegistration();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MatchingCity selectedCity = (MatchingCity) parent.getItemAtPosition(position);
        // The four-character cap is removed first so that setText can place the full label.
        removeFilter();
        // Joins the non-empty parts: city Austin, state TX and country USA give "Austin, TX, USA";
        // with no city or state, only the country is left.
        String selected = ((selectedCity.getCity_name() != null && !selectedCity.getCity_name().isEmpty()) ? (selectedCity.getCity_name() + ", ") : "") + ((selectedCity.getState_code() != null && !selectedCity.getState_code().isEmpty()) ? selectedCity.getState_code() + ", " : "") + selectedCity.getCountry_name();
        cityInput.setText(selected);
        searchStores(selected);
    }

    /**
     * Caps the field at four characters, the length that triggers a city lookup.
     */
    public void setFilter() {
        InputFilter[] filters = new InputFilter[1];
        filters[0] = new InputFilter.LengthFilter(4);
        cityInput.setFilters(filters);
    }

    public void removeFilter() {
        InputFilter[] filters = new InputFilter[0];
        cityInput.setFilters(filters);
    }

    private AlertDialog getDialog() {
        return dialog;
    }


    /**
     * Builds the dialog and starts the first store request but does not show it; the caller must
     * call show on the returned dialog.
     */
    public AlertDialog showPreferredStoreList(Location userLocation) {
        location = userLocation;
        dialog = new AlertDialog.Builder(this)
                .setTitle(getResources().getString(R.string.activity_register_user_preferred_store_text)).create();

        View dialogView = View.inflate(this, R.layout.dialog_preferred_store_view, null);


        cityInput = (AutoCompleteTextView) dialogView.findViewById(R.id.search_city_edittext);
        cityInput.setOnClickListener(this);

        cityInput.setOnItemClickListener(this);

        clearButton = (ImageView) dialogView.findViewById(R.id.search_clear_button);
        clearButton.setOnClickListener(this);

        RelativeLayout searchCityLayout = (RelativeLayout) dialogView.findViewById(R.id.fsearch_by_city_layout);
        cityInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Redraws the field when its text before the change is empty or a single
                // character.
                if (s.length() == 0 || s.length() == 1)
                    cityInput.invalidate();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any non-empty text reapplies the four-character cap and empties the city
                // adapter, so stale matches are not offered while typing.
                if (s.length() >= 1) {
                    setFilter();
                    cityAdapter.clear();
                    cityAdapter.resetData();
                    cityAdapter.notifyDataSetChanged();

                    clearButton.setVisibility(View.VISIBLE);
                } else {
                    clearButton.setVisibility(View.INVISIBLE);

                }
                // At exactly four characters a city lookup is sent, unless the change comes from
                // picking a dropdown item.
                if (s.length() == 4) {
                    if (cityInput.isPerformingCompletion())
                        return;
                    cityAdapter.resetData();
                    cityAdapter.notifyDataSetChanged();
                    if (networkChecker.isNetworkAvailable()) {
                        citySearcher.request(new MatchingCitiesRequest("", s + "", "269", new LanguageHelper(context).getlanguage()));
                    } else
                        Toast.makeText(context, getResources().getString(R.string.no_active_network_text), Toast.LENGTH_SHORT).show();
                }
                // Deleting text (fewer characters inserted than replaced) resets the adapter data
                // before the filter runs.
                if (count < before) {
                    cityAdapter.resetData();
                    cityAdapter.notifyDataSetChanged();
                }
                cityAdapter.getFilter().filter(s.toString());
            }
            public void afterTextChanged(Editable s) {
                if (s.length() >= 0) {
                    searchText = s.toString();
                }
                // Text longer than four characters, such as a picked city label, disables the
                // field until the clear button re-enables it.
                if (s.length() > 4) {
                    cityInput.setEnabled(false);
                }
                cityAdapter.getFilter().filter(s.toString());

            }
        });

        storeList = (RecyclerView) dialogView.findViewById(R.id.dialog_state_option_recyclerview);
        progressLayout = (LinearLayout) dialogView.findViewById(R.id.dialog_state_option_progress_layout);
        LinearLayout serverNetworkIssueLayout = (LinearLayout) dialogView.findViewById(R.id.dialog_city_option_server_network_issue_layout);


        noResultLayout = (LinearLayout) dialogView.findViewById(R.id.fragment_orders_no_result_layout);

        TextView noResultTextView = (TextView) dialogView.findViewById(R.id.common_no_result_response);
        // The shared no-result layout gets text specific to stores.
        noResultTextView.setText(getString(R.string.stores_not_available));

        dialog.setView(dialogView);
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getResources().getString(R.string.cancel_button_text), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                getDialog().dismiss();
            }
        });

        // The first store list is requested at once, before the caller shows the dialog.
        sendRegistration();

        return dialog;
    }

    /**
     * Needs showPreferredStoreList to have run, since that method creates the dialog.
     */
    public void dismiss() {
        dialog.dismiss();
    }
}
