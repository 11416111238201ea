/*
 * Shows the states for a country code in an alert dialog. showStateList builds the views and
 * either reuses the states kept from the previous call for the same code or requests them with the
 * account's auth key through StatesPresenter. That presenter reports back through the
 * StateListCallback methods here, and showStates fills the RecyclerView with a StateAdapter that
 * receives the CountryCodeListener. The dialog is returned unshown, and the state list is kept
 * between calls on the same object.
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
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import statelistener.CountryCodeListener;
import app.request2.RequestType;
import state.StateListCallback;
import app.util.LanguageHelper;
import app.util.SessionLogoutHelper;

import com.zaldalor.State.Model.State;
import com.zaldalor.State.Model.StateRequest;
import com.zaldalor.adapter.StateAdapter;
import com.zaldalor.custom.CustomDivider;
import com.zaldalor.pojo.ApiStatus;
import com.zaldalor.pojo.UserAccount;
import com.zaldalor.quesada.R;

import java.util.ArrayList;
import java.util.List;

import states.StatesPresenter;

/*
    * This class is to load dialog with state list data
 */
public class StateListDialog extends ContextWrapper implements StateListCallback {

    private RecyclerView recyclerView;
    private EditText searchInput;
    private LinearLayout progressLayout;

    /**
     * Holds the last loaded list; together with lastQuery it lets a repeat call for the same
     * country skip the request.
     */
    private List<State> states = new ArrayList<>();
    private StateAdapter adapter;
    private Context context;
    private CountryCodeListener presenter;
    /**
     * Country code of the last request, compared ignoring case.
     */
    private String lastQuery;
    private AlertDialog dialog;

    public StateListDialog(Context base, CountryCodeListener countryCodeListener) {
        super(base);
        context = base;
        presenter = countryCodeListener;
    }

    /**
     * Hides both the progress indicator and the search field, then shows a new adapter over the
     * given list.
     */
    private void showStates(List<State> states) {
        this.states = states;
        progressLayout.setVisibility(View.GONE);
        searchInput.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        Drawable mDivider;
        // From Lollipop on, the divider drawable is resolved against the current theme.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) mDivider = getResources().getDrawable(R.drawable.divider, getTheme());
        else mDivider =getResources().getDrawable(R.drawable.divider);
        RecyclerView.ItemDecoration dividerItemDecoration = new CustomDivider(mDivider,true,true);
        recyclerView.addItemDecoration(dividerItemDecoration);

        adapter = new StateAdapter(this, states, presenter);

        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onStatesLoadSuccess(List<State> data) {
        showStates(data);
    }

    /**
     * Nothing in the dialog reacts to these failures.
     */
    @Override
    public void onInvalidResponse(RequestType requestType, ApiStatus error) {

    }

    @Override
    public void onServerNetworkIssue(RequestType requestType, ApiStatus error) {

    }

    /**
     * An auth failure closes the dialog if one was built, tells the user and clears the session
     * through SessionLogoutHelper.
     */
    @Override
    public void onAuthFailure() {
        if (dialog != null)
            dialog.dismiss();
        Toast.makeText(context, "Authentication Error", Toast.LENGTH_LONG).show();
        new SessionLogoutHelper(context).clearSession();
    }

    @Override
    public void showProgress(RequestType requestType) {
        progressLayout.setVisibility(View.VISIBLE);

    }

    @Override
    public void dismissProgress(RequestType requestType) {
        progressLayout.setVisibility(View.GONE);
    }

    private AlertDialog getDialog()
    {
        return dialog;
    }

    private StateAdapter getAdapter() { return adapter; }

    /**
     * Needs showStateList to have run first.
     */
    public void dismiss()
    {
        dialog.dismiss();
    }

    /**
     * Builds the dialog but does not show it; the caller shows the returned dialog.
     */
    public AlertDialog showStateList(UserAccount account, String countryCode) {
        dialog = new AlertDialog.Builder(this)
                .setTitle(getResources().getString(R.string.activity_edit_user_profile_state_text)).create();

        View dialogView = View.inflate(this, R.layout.dialog_state_option, null);

        searchInput = (EditText) dialogView.findViewById(R.id.dialog_state_option_search);

        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Deleting characters (fewer inserted than replaced) resets the adapter before the
                // new text is filtered.
                if(count < before)
                {
                    getAdapter().resetData();
                }
                getAdapter().getFilter().filter(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        recyclerView = (RecyclerView) dialogView.findViewById(R.id.dialog_state_option_recyclerview);
        progressLayout = (LinearLayout) dialogView.findViewById(R.id.dialog_state_option_progress_layout);


        dialog.setView(dialogView);
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getResources().getString(R.string.cancel_button_text), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                getDialog().dismiss();
            }
        });


        // For example, a second call with "us" after "US" reuses the kept list without a request;
        // an empty kept list or a different code clears it and asks again.
        if(lastQuery !=null && lastQuery.equalsIgnoreCase(countryCode) && !states.isEmpty()) showStates(states);
        else {
            lastQuery = countryCode;
            states = new ArrayList<>();
            // The account must carry an auth key; an auth failure reported for this request ends
            // the session in onAuthFailure.
            StateRequest request = new StateRequest(account.getAuth_key(), countryCode, "269", new LanguageHelper(context).getlanguage());
            StatesPresenter statesPresenter = new StatesPresenter(this);
            statesPresenter.request(request);
        }
        return dialog;
    }
}
