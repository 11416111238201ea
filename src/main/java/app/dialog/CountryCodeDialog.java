/*
 * Builds an alert listing countries with their codes, fetched through a CountriesRequester and
 * received back through the CountriesView callbacks this class implements. setUp must run first:
 * it stores the CountryListener, creates the dialog and binds the progress, list and
 * connection-issue views that getCountries and the callbacks use. getCountries requests the list
 * while it is empty and reuses the stored list afterwards. A successful load also reports the
 * first country to the listener as a default. show displays the dialog, and the retry controls
 * call getCountries again.
 */
package app.dialog;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.zaldalor.Register.VendorLocation;
import com.zaldalor.adapter.CountryAdapter;
import com.zaldalor.custom.CustomDivider;
import com.zaldalor.custom.CustomLinearLayoutMgr;
import com.zaldalor.quesada.R;
import com.zaldalor.pojo.ApiStatus;

import java.util.ArrayList;
import java.util.List;

import app.countries.CountriesRequester;
import app.countries.CountriesRequesterImpl;
import app.countriesview.CountriesView;
import countrycode.CountryListener;
import app.request2.RequestType;
import app.util.LanguageHelper;
import country.Country;

/**
 * Dialog Union to show country code list
 */
public class CountryCodeDialog extends ContextWrapper implements CountriesView, View.OnClickListener {
    private Context context;                                // Context
    private LinearLayout progressLayout;                    // Progress ViewGroup
    private RecyclerView recyclerView;
    private LinearLayout connectionIssueLayout;                // Network issue layout

    /**
     * Filled by onCountriesSuccess; while it is empty, getCountries sends a request.
     */
    private List<Country> countries = new ArrayList<>();          // list of countries

    androidx.appcompat.app.AlertDialog dialog;                                    // Alert dialog union
    private CountryListener listener;
    /**
     * Created once in the constructor with this dialog as its view.
     */
    private CountriesRequester presenter;

    /**
     * Initiates for use
     *
     * @param context context
     */
    public CountryCodeDialog(Context context) {
        super(context);

        this.context = context;
        presenter = new CountriesRequesterImpl(this);

    }

    /**
     * Populate country list
     *
     * @param countries countries to show
     */
    private void populateCountries(List<Country> countries) {

        // hide progress
        progressLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);

        CustomLinearLayoutMgr layoutManager = new CustomLinearLayoutMgr(this);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        Drawable divider;
        // The themed getDrawable needs API 21; earlier releases fall back to the unthemed call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            divider = getResources().getDrawable(R.drawable.divider, getTheme());
        } else {
            divider = getResources().getDrawable(R.drawable.divider);
        }

        // set divider
        recyclerView.addItemDecoration(new CustomDivider(divider, false, true));
        // The listener saved by setUp is handed to the adapter.
        CountryAdapter cityAdapter = new CountryAdapter(this, countries, listener);

        // show recycler view
        recyclerView.setAdapter(cityAdapter);

    }

    public void setCountryCode(String code) {
        Log.i("country code", code);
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

    public void getCountries(CountryListener listener) {


        // The first call, or any call while the stored list is empty, sends a request. Later calls
        // redraw from the stored list without using the network.
        if (countries.isEmpty()) {
            VendorLocation requester = new VendorLocation("269",
                    new LanguageHelper(context).getlanguage(), "", "'");
            presenter.requestCountries(requester);

        } else {
            progressLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            populateCountries(countries);
        }

    }

    @Override
    public void onClick(View v) {
        // A tap on the retry button also hides the connection-issue layout before retrying. Taps
        // on either issue layout retry without hiding anything.
        switch (v.getId()) {
            case R.id.common_connection_issue_layout_retry_button: {
                connectionIssueLayout.setVisibility(View.GONE);
                getCountries(this.listener);
            }
            break;
            default: {
                getCountries(this.listener);
            }

        }

    }

    @Override
    public void onCountriesSuccess(List<Country> data) {
        countries = data;
        // Only a non-empty result reports a default: entry 0 is passed with true and the full
        // list, so a list of 3 sends its first country.
        if (countries.size() > 0) {
            listener.defaultCountryCode(countries.get(0), true, countries);
        }
        // An empty result still reaches populateCountries, which hides progress and shows an empty
        // list.
        populateCountries(countries);
    }

    /**
     * Invalid responses change no view state here.
     */
    @Override
    public void onInvalidResponse(RequestType type, ApiStatus status) {

    }

    @Override
    public void onServerNetworkIssue(RequestType type, ApiStatus status) {
        // Hides progress and shows the retry layout in its place.
        progressLayout.setVisibility(View.GONE);
        connectionIssueLayout.setVisibility(View.VISIBLE);
    }


    /**
     * Set up dialog
     *
     * @return Alert dialog union
     */
    public androidx.appcompat.app.AlertDialog setUp(CountryListener listener) {
        // populateCountries and onCountriesSuccess use this stored listener.
        this.listener = listener;
        dialog = new androidx.appcompat.app.AlertDialog.Builder(this)
                .setTitle("Country Code")
                .create();

        View view = View.inflate(this, R.layout.dialog_phone_format, null);
        recyclerView = view.findViewById(R.id.dialog_phone_format_phone_code_recyclerview);

        progressLayout = view.findViewById(R.id.dialog_phone_format_progress_layout);
        LinearLayout networkIssueLayout = view.findViewById(R.id.dialog_phone_format_no_network_layout);

        networkIssueLayout.setOnClickListener(this);
        connectionIssueLayout = view.findViewById(R.id.dialog_phone_format_connection_issue_layout);
        connectionIssueLayout.setOnClickListener(this);
        Button retryButton = view.findViewById(R.id.common_connection_issue_layout_retry_button);
        retryButton.setOnClickListener(this);

        dialog.setView(view);

        // Returned without being shown; show() displays it later.
        return dialog;

    }


    public void show() {
        dialog.show();
    }

    @Override
    public void showProgress(RequestType type) {
        progressLayout.setVisibility(View.VISIBLE);
    }
}
