/*
 * Shows an alert listing the cities of a state and country, loading them through CitiesPresenter.
 * As its CityLoadListener, it receives the progress, success and error callbacks. showCityList
 * inflates the views and reuses the cached list when the same state and country were asked for
 * before and the cache is non-empty; otherwise it clears the cache and starts a request. A
 * successful load replaces the cache and builds a CitySearchAdapter, whose filter the search field
 * drives as the user types. The dialog is returned without being shown.
 */
package app.dialog;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaldalor.adapter.CitySearchAdapter;
import com.zaldalor.custom.CustomDivider;
import com.zaldalor.quesada.R;
import com.zaldalor.pojo.ApiStatus;

import java.util.ArrayList;
import java.util.List;

import app.city.CityLoadListener;
import city.City;
import city.CityRequest;
import app.location.CitySelectionListener;
import app.request2.RequestType;
import app.util.LanguageHelper;
import cities.CitiesPresenter;

/**
 * Dialog Union to show city list
 */
public class CityListDialog extends ContextWrapper implements CityLoadListener {
    private Context context;                                // Context
    private LinearLayout progressLayout;                    // Progress ViewGroup
    private RecyclerView recyclerView;                      // City list recycler view
    private EditText searchField;                           // city search text field
    private LinearLayout networkIssueLayout;                // Network issue layout

    /**
     * Cache of the last loaded cities, kept across showCityList calls on the same instance so that
     * a repeat for the same state and country skips the request.
     */
    private List<City> cities = new ArrayList<>();          // list of cities

    private AlertDialog dialog;                             // Alert dialog union
    /**
     * State and country of the last request, compared ignoring case to decide whether the cache
     * still applies.
     */
    private String stateName;
    private String countryCode;
    private CitySearchAdapter adapter;
    private CitySelectionListener listener;

    /**
     * Initiates for use
     *
     * @param context context
     */
    public CityListDialog(Context context, CitySelectionListener listener) {
        super(context);

        this.context = context;
        this.listener = listener;

    }

    /**
     * Populate city list
     *
     * @param cities cities to show
     */
    private void populateCityList(List<City> cities) {
        this.cities = cities;// get list of cities

        // hide progress and search field
        progressLayout.setVisibility(View.GONE);
        searchField.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        Drawable divider;
        // The themed getDrawable overload exists from API 21 (Lollipop); older releases use the
        // unthemed call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            divider = getResources().getDrawable(R.drawable.divider, getTheme());
        } else {
            divider = getResources().getDrawable(R.drawable.divider);
        }

        // set divider
        recyclerView.addItemDecoration(new CustomDivider(divider, true, true));
        // The selection listener is handed to the adapter rather than used by this dialog.
        adapter = new CitySearchAdapter(this, cities, listener);

        // show recycler view
        recyclerView.setAdapter(adapter);

    }

    /**
     * Dismiss Dialog
     */
    public void dismiss() {
        dialog.dismiss();
    }

    @Override
    public void dismissProgress(RequestType type) {
        progressLayout.setVisibility(View.GONE);
    }

    @Override
    public void onCityLoadSuccess(List<City> data) {
        populateCityList(data);
    }

    @Override
    public void onInvalidResponse(RequestType type, ApiStatus status) {

        // Shows only the network-issue layout; the progress layout is not hidden here.
        networkIssueLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onServerNetworkIssue(RequestType type, ApiStatus status) {
        networkIssueLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Set up dialog
     *
     * @return Alert dialog union
     */
    public AlertDialog showCityList(String stateName, String countryCode) {
        dialog = new AlertDialog.Builder(this)
                .setTitle(this.getResources().getString(R.string.activity_edit_user_profile_city_text))
                .create();

        View view = View.inflate(this, R.layout.dialog_city_option, null);
        searchField = view.findViewById(R.id.dialog_city_option_search);
        searchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Removing text gives count < before; for example, deleting one letter from "Ber"
                // arrives with before 1 and count 0. In that case resetData runs before filtering
                // again, while typing more text only filters.
                if (count < before) {
                    adapter.resetData();
                }
                adapter.getFilter().filter(s.toString());

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        recyclerView = view.findViewById(R.id.dialog_city_option_recyclerview);
        progressLayout = view.findViewById(R.id.dialog_city_option_progress_layout);
        networkIssueLayout = view.findViewById(R.id.dialog_city_option_server_network_issue_layout);

        dialog.setView(view);

        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getResources().getString(R.string.cancel_button_text), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        // Reuse needs both stored values non-null, both matching ignoring case, and a non-empty
        // cache. For example, asking for "texas"/"us" after "Texas"/"US" loaded reuses the list.
        if (this.stateName != null && this.countryCode != null && this.stateName.equalsIgnoreCase(stateName)
                && this.countryCode.equalsIgnoreCase(countryCode) && !cities.isEmpty()
                ) {

            populateCityList(cities);
        } else {
            // Otherwise the new pair is stored and the cache emptied first, so a failed load for
            // it cannot leave the old state's cities to be reused.
            this.stateName = stateName;
            this.countryCode = countryCode;
            this.cities = new ArrayList<>();
            // A new presenter is made for each request and reports back to this dialog through
            // CityLoadListener.
            CitiesPresenter cityPresenter = new CitiesPresenter(this);
            CityRequest request = new CityRequest(stateName, countryCode,
                    "269", new LanguageHelper(context).getlanguage());
            cityPresenter.postDataForCity(request);
        }

        // Returned without calling show.
        return dialog;
    }


    @Override
    public void showProgress(RequestType type) {
        progressLayout.setVisibility(View.VISIBLE);
    }
}
