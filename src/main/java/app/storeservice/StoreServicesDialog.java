/*
 * Dialog that loads the list of store services, lets the user tick the ones they want, and then
 * searches for stores that offer them near an optional location. onViewCreated binds the views and
 * calls requestData. The services loader answers in onSuccessStoreServices, which fills the
 * adapter and selectedServiceIds, and the adapter's check callbacks then add and remove ids. Done
 * calls requestStore, and that loader answers in onSuccess, which hands the stores to the host
 * activity and closes the dialog. showProgress and dismissProgress use RequestType to tell the two
 * requests apart: the store search uses a loading dialog, while the services load uses an inline
 * progress layout.
 */
package app.storeservice;

import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import storeview.CityCallback;
import app.dialog.LoadingDialog;
import app.request2.RequestType;
import app.store.request.AvailableStoreContract;
import app.store.request.AvailableStoreLoader;
import app.store.request.StoreServicesContract;
import app.store.request.StoreServicesLoader;
import app.storeservices.StoreServicesListener;
import app.util.LanguageHelper;
import app.util.NetworkChecker;
import app.util.SessionLogoutHelper;
import serviceselection.ServiceSelectionListener;

import com.zaldalor.SearchedStore.Model.RewardStore;
import com.zaldalor.StoreServices.Model.StoreService;
import com.zaldalor.StoreServices.Model.StoreServicesRequest;
import com.zaldalor.adapter.ServiceSelectAdapter;
import com.zaldalor.custom.CustomDivider;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.pojo.ApiStatus;
import com.zaldalor.pojo.UserInfo;
import com.zaldalor.pojo.UserAccount;
import com.zaldalor.quesada.R;

import java.util.ArrayList;
import java.util.List;

public class StoreServicesDialog extends DialogFragment implements View.OnClickListener, StoreServicesListener, ServiceSelectionListener,CityCallback {

    private LinearLayout progressLayout, noNetworkLayout, connectionIssueLayout, noResultLayout;
    private NetworkChecker networkChecker;
    private RecyclerView recyclerView;
    private StoreServicesContract storeServicesPresenter;
    /**
     * Service ids sent with the store search. Each services load refills it with every loaded id,
     * and the check callbacks change it after that; add does not check for duplicates.
     */
    private List<String> selectedServiceIds = new ArrayList<>();
    /**
     * The host activity, cast in onAttach, that receives the stores found.
     */
    private StoreResultListener resultListener;
    private Button doneButton;
    private RelativeLayout mainContent;
    private AvailableStoreContract storeSearchPresenter;
    private Location location;
    private TextView filterMessage;
    private LoadingDialog progressDialog;


    public static StoreServicesDialog newInstance(Location location) {
        Bundle args = new Bundle();
        StoreServicesDialog fragment = new StoreServicesDialog();
        args.putParcelable("location", location);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * With a network, asks for the services list using only the auth key and language. With no
     * network, it hides the main content, clears the inline progress and shows the no-network
     * layout, whose retry button calls this method again.
     */
    private void requestData() {
        if (networkChecker.isNetworkAvailable()) {
            GlobalState V = GlobalState.instance;
            // Needs a saved user in GlobalState, because getUserInfo() is dereferenced without a
            // check.
            storeServicesPresenter.request(new StoreServicesRequest(V.getUserInfo().getAuth_key(), null, null, null, "269",
                    new LanguageHelper(getActivity()).getlanguage()));
        } else {
            mainContent.setVisibility(View.GONE);
            dismissProgress(RequestType.GET_STORE_SERVICES);
            noNetworkLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void dismissProgress(RequestType requestType) {
        // The store search closes its loading dialog; any other request hides the inline progress
        // layout.
        if (requestType.equals(RequestType.GET_STORE_WITH_AVAILABLE_SERVICES)) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        } else {
            progressLayout.setVisibility(View.GONE);
        }
        // The dialog becomes cancellable again here, after onCreate made it non-cancellable.
        setCancelable(true);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement StoreResultListener, or attaching fails with a
        // ClassCastException.
        if (context instanceof StoreResultListener)
            this.resultListener = (StoreResultListener) context;
        else
            throw new ClassCastException(context.toString() + " must implement OnFragmentInteractionListener");
    }

    @Override
    public void onAuthFailure() {
        dismiss();
        Toast.makeText(getActivity(), "Authentication Error", Toast.LENGTH_LONG).show();
        new SessionLogoutHelper(getActivity()).clearSession();
    }

    @Override
    public void onChecked(String id) {
        selectedServiceIds.add(id);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both retry buttons hide their error layout and reload the services list, not the
            // store search.
            case R.id.common_no_network_layout_retry_button:
                noNetworkLayout.setVisibility(View.GONE);
                requestData();
                break;
            case R.id.common_connection_issue_layout_retry_button:
                connectionIssueLayout.setVisibility(View.GONE);
                requestData();
                break;
            case R.id.store_service_done:
                // Done starts the store search with the current selectedServiceIds.
                requestStore();
                break;
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        networkChecker = new NetworkChecker(getActivity());
        storeServicesPresenter = new StoreServicesLoader(this);
        // The arguments come from newInstance; the location may be null, and requestStore handles
        // that case.
        location = getArguments().getParcelable("location");
        storeSearchPresenter = new AvailableStoreLoader(this);
        progressDialog = new LoadingDialog(getActivity());
        // Back and outside touches cannot close the dialog until the first dismissProgress.
        setCancelable(false);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.dialog_store_service, container, false);

    }

    @Override
    public void onFailure() {
        // With no result, the list, filter message and Done button are replaced by the no-result
        // layout.
        mainContent.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        filterMessage.setVisibility(View.GONE);
        doneButton.setVisibility(View.GONE);
        noResultLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onInvalidResponse(RequestType requestType, ApiStatus apiStatus) {
        // Both error callbacks only show the connection-issue layout; its retry reloads the
        // services list.
        connectionIssueLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onNoRewardStore(ApiStatus apiStatus) {
        Toast.makeText(getActivity(), apiStatus.getMessage(), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Tells the services loader the screen has paused.
        storeServicesPresenter.onScreenPause();
    }

    @Override
    public void onResume() {

        Window window = getDialog().getWindow();
        Point size = new Point();
        Display display = window.getWindowManager().getDefaultDisplay();
        display.getSize(size);

        // The window takes 92% of the display width and 80% of its height, cut down to whole
        // pixels; on a 1080 by 1920 display, 1080 × 0.92 = 993.6 gives 993, and 1920 × 0.8 gives
        // 1536.
        int width = (int) (size.x * 0.92);
        int height = (int) (size.y * 0.8);
        window.setLayout(width, height);
        window.setGravity(Gravity.CENTER);
        super.onResume();
    }

    @Override
    public void onServerNetworkIssue(RequestType requestType, ApiStatus apiStatus) {
        connectionIssueLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSuccess(List<RewardStore> items) {
        // An empty result keeps the dialog open with a toast, so the user can change the selection
        // and try again.
        if (!items.isEmpty()) {
            resultListener.onCallBack(items);
            dismiss();
        } else {
            Toast.makeText(getActivity(), "Store not found", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onSuccessStoreServices(List<StoreService> items) {
        mainContent.setVisibility(View.VISIBLE);
        if (items != null && items.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            filterMessage.setVisibility(View.VISIBLE);
            doneButton.setVisibility(View.VISIBLE);
            noResultLayout.setVisibility(View.GONE);
            // The list is cleared and refilled with the id of every loaded service as a string, so
            // pressing Done without unticking anything searches with all of them.
            selectedServiceIds.clear();
            for (StoreService service : items) {
                selectedServiceIds.add(String.valueOf(service.getStoreServiceId()));
            }
            ServiceSelectAdapter mAdapter = new ServiceSelectAdapter(getActivity(), items, this);
            recyclerView.setAdapter(mAdapter);
        } else {
            recyclerView.setVisibility(View.GONE);
            filterMessage.setVisibility(View.GONE);
            doneButton.setVisibility(View.GONE);
            noResultLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onUnChecked(String id) {
        // List.remove(Object) drops only the first matching id, so a duplicate added by onChecked
        // would stay.
        selectedServiceIds.remove(id);
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        progressLayout = (LinearLayout) view.findViewById(R.id.store_service_progress_layout);

        recyclerView = (RecyclerView) view.findViewById(R.id.store_service_recycler_view);
        filterMessage = (TextView) view.findViewById(R.id.store_filter_message);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        Drawable drawable;
        // From Lollipop on, the divider is loaded with the activity's theme; older versions use
        // the call without a theme.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            drawable = getActivity().getResources().getDrawable(R.drawable.divider, getActivity().getTheme());
        } else {
            drawable = getActivity().getResources().getDrawable(R.drawable.divider);
        }
        recyclerView.addItemDecoration(new CustomDivider(drawable, true, true));

        Button noNetworkRetryButton = (Button) view.findViewById(R.id.common_no_network_layout_retry_button);
        Button connectionIssueRetryButton = (Button) view.findViewById(R.id.common_connection_issue_layout_retry_button);
        noResultLayout = (LinearLayout) view.findViewById(R.id.store_service_no_result_layout);
        TextView resultMessage = (TextView) view.findViewById(R.id.common_no_result_response);
        resultMessage.setText(getActivity().getResources().getString(R.string.no_service_text));
        noNetworkRetryButton.setOnClickListener(this);
        connectionIssueRetryButton.setOnClickListener(this);
        noNetworkLayout = (LinearLayout) view.findViewById(R.id.store_service_no_network_layout);
        connectionIssueLayout = (LinearLayout) view.findViewById(R.id.store_service_connection_issue_layout);
        mainContent = (RelativeLayout) view.findViewById(R.id.store_service_main_content);
        doneButton = (Button) view.findViewById(R.id.store_service_done);
        // Same handler as the other buttons, passed as a method reference.
        doneButton.setOnClickListener(this :: onClick);

        // The first load is sent only after every view is bound, because its callbacks show and
        // hide these views.
        requestData();
    }

    public void requestStore() {
        if (networkChecker.isNetworkAvailable()) {
            UserAccount userInfo = GlobalState.instance.getUserInfo();
            // Without a location, the search sends null latitude and longitude.
            if (location != null) {
                storeSearchPresenter.request(new StoreServicesRequest(userInfo.getAuth_key(), selectedServiceIds,
                        location.getLatitude(), location.getLongitude(), "269",
                        new LanguageHelper(getActivity()).getlanguage()));
            } else {
                storeSearchPresenter.request(new StoreServicesRequest(userInfo.getAuth_key(), selectedServiceIds,
                        null, null, "269", new LanguageHelper(getActivity()).getlanguage()));
            }
        } else {
            // With no network, the store search only shows a toast, and the dialog stays as it is.
            Toast.makeText(getActivity(), getResources().getString(R.string.no_active_network_text), Toast.LENGTH_SHORT).show();
        }

    }


    @Override
    public void showProgress(RequestType requestType) {
        if (requestType.equals(RequestType.GET_STORE_WITH_AVAILABLE_SERVICES)) {
            progressDialog.show();
        } else {
            // The services load hides the main content while the progress layout shows;
            // onSuccessStoreServices and onFailure make it visible again.
            progressLayout.setVisibility(View.VISIBLE);
            mainContent.setVisibility(View.GONE);
        }
    }

}
