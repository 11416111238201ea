/*
 * Shows a cancellable dialog listing the stores where one promotion can be used. newInstance puts
 * the promotion id in the arguments, and onCreate sends the lookup through a
 * PromotionStoresPresenter. The presenter answers through the StoreListView methods. An empty
 * result or any error shows a toast and closes the dialog, and onDestroy cancels a lookup that is
 * still running.
 */
package app.offers;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaldalor.SearchedStore.Model.StoreSummary;
import com.zaldalor.adapter.StoreListAdapter;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.offer.Model.PromotionRequestLite;
import com.zaldalor.pojo.ApiStatus;
import com.zaldalor.pojo.UserAccount;
import com.zaldalor.quesada.R;

import java.util.ArrayList;
import java.util.List;

import app.request2.RequestType;
import app.store.result.StoreListView;
import app.util.LanguageHelper;
import app.util.SessionLogoutHelper;

import json.JsonConverter;

/**
 * "Available at": lists the stores where one promotion can be used.
 */
public class PromotionDialog extends DialogFragment implements StoreListView {

    private static final String PROMOTION_ID = "promotion_id";

    /**
     * Handed to StoreListAdapter in onCreateDialog and refilled in place by onSuccess, never
     * replaced.
     */
    private final List<StoreSummary> stores = new ArrayList<>();
    private StoreListAdapter adapter;
    private PromotionStoresPresenter presenter;

    public static PromotionDialog newInstance(String promotionId) {
        PromotionDialog dialog = new PromotionDialog();
        Bundle args = new Bundle();
        args.putString(PROMOTION_ID, promotionId);
        dialog.setArguments(args);
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // This runs after onCreate, so the request has already been sent. The adapter is created
        // here over the shared stores list.
        RecyclerView storeList = new RecyclerView(requireContext());
        storeList.setLayoutManager(new LinearLayoutManager(requireContext()));
        adapter = new StoreListAdapter(requireContext(), stores);
        storeList.setAdapter(adapter);
        return new AlertDialog.Builder(requireContext())
                .setTitle("Available at")
                .setView(storeList)
                .setNegativeButton(getString(R.string.cancel_button_text), (dialog, which) -> dialog.dismiss())
                .create();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new PromotionStoresPresenter(this);
        // If no stored user info parses, an empty auth key is sent.
        UserAccount userInfo = new JsonConverter().fromJson(GlobalState.instance.getValidUserInfo(), UserAccount.class);
        // Missing arguments give "0". parseInt turns "12" into 12 and throws NumberFormatException
        // on a non-numeric id.
        String promotionId = getArguments() != null ? getArguments().getString(PROMOTION_ID, "0") : "0";
        // The promotion id must be numeric, as in every promotion request.
        presenter.request(new PromotionRequestLite(Integer.parseInt(promotionId),
                userInfo != null ? userInfo.getAuth_key() : "", "269",
                new LanguageHelper(requireContext()).getlanguage()));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The cancelled call makes the presenter's onFailure return early, so the destroyed dialog
        // gets no toast or dismiss.
        presenter.onScreenPause();
    }

    @Override
    public void onSuccess(List<StoreSummary> data) {
        // Null data counts as empty, which closes the dialog with a message. If the reply arrives
        // before onCreateDialog, adapter is still null, and the filled list is used when the
        // adapter is built.
        stores.clear();
        if (data != null)
            stores.addAll(data);
        if (stores.isEmpty()) {
            showMessageAndClose(getString(R.string.stores_not_available));
        } else if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onInvalidResponse(RequestType requestCode, ApiStatus responseResult) {
        showMessageAndClose(responseResult.getMessage());
    }

    @Override
    public void onServerNetworkIssue(RequestType requestType, ApiStatus apiStatus) {
        showMessageAndClose(apiStatus.getMessage());
    }

    @Override
    public void onAuthFailure() {
        // A detached fragment has no context, so nothing happens. Otherwise the session is cleared
        // before the dialog closes.
        if (getContext() == null)
            return;
        Toast.makeText(getContext(), "Authentication Error", Toast.LENGTH_LONG).show();
        new SessionLogoutHelper(getContext()).clearSession();
        dismissAllowingStateLoss();
    }

    /**
     * dismissAllowingStateLoss lets a late reply close the dialog even after the host has saved
     * its state.
     */
    private void showMessageAndClose(String message) {
        if (getContext() == null)
            return;
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
        dismissAllowingStateLoss();
    }
}
