/*
 * Shows the user's default gift card in a text field, lets them pick another card from a dialog,
 * and asks a presenter to make the chosen card the default. newInstance stores the card list in
 * the arguments, and onCreate reads it back and builds the presenter with this fragment as its
 * listener. onCreateView fills the field and sets selectedIndex, which the picker callback and the
 * submit button then share. The presenter's callbacks open or close a loading dialog and report
 * each outcome as a toast.
 */
package app.giftcard6;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.dialog.GiftCardPickerDialog;
import app.dialog.LoadingDialog;
import defaultcard.DefaultGiftCardRequest;
import apimodel.StatusResponse;
import giftcard2.GiftCardValidator;
import app.giftcard7.GiftCardPresenter;
import app.giftcard7.GiftCardPresenterImpl;
import app.giftcard8.GiftCardListener;
import json.JsonConverter;
import app.request2.RequestType;
import app.util.DecimalFormatter;
import app.util.SessionLogoutHelper;

import com.zaldalor.custom.GlobalState;
import com.zaldalor.pojo.ApiStatus;
import com.zaldalor.pojo.GiftCardList;
import com.zaldalor.pojo.UserInfo;
import com.zaldalor.pojo.UserAccount;
import com.zaldalor.quesada.R;

public class GiftCardDefaultFragment extends Fragment implements GiftCardListener, View.OnClickListener {

    private GiftCardPresenter presenter;
    private GiftCardList cardList;
    private LoadingDialog progressDialog;
    private EditText cardInput;
    private DecimalFormatter formatter;
    /**
     * Index into cardList.getCards() of the card shown in the field; it is the picker's starting
     * choice and the card that submit sends, and it stays 0 unless a default card or a pick
     * changes it.
     */
    private int selectedIndex = 0;

    public GiftCardDefaultFragment() {
        // Required empty public constructor
    }

    /**
     * The list goes in as a Serializable argument under "gift_card", the same key onCreate reads
     * it back with.
     */
    public static GiftCardDefaultFragment newInstance(GiftCardList cardList) {
        GiftCardDefaultFragment fragment = new GiftCardDefaultFragment();
        Bundle args = new Bundle();
        args.putSerializable("gift_card", cardList);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void dismissProgress(RequestType requestType) {
        // progressDialog is only created in showProgress, so it is still null if a dismiss arrives
        // before any show.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onAuthFailure() {
        Toast.makeText(getActivity(), "Authentication Error", Toast.LENGTH_LONG).show();
        new SessionLogoutHelper(getActivity()).clearSession();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.fragment_set_default_gift_card_cancel_button:
                // Cancel leaves the screen by popping the back stack, and no request is sent.
                getFragmentManager().popBackStack();
                break;

            case R.id.fragment_set_default_gift_card_edittext:
                // The picker opens on selectedIndex; its callback stores the chosen index and
                // label, so a later submit sends the card the user picked.
                new GiftCardPickerDialog(getActivity()).show(cardList, selectedIndex, (index, label) -> { selectedIndex = index; cardInput.setText(label); });
                break;

            case R.id.fragment_set_default_gift_card_submit_button:
                // Only the card at selectedIndex is validated, and when validation fails no
                // request is made.
                if (new GiftCardValidator(getActivity()).validate(cardList.getCards().get(selectedIndex))) {
                    // Auth key, contact id and vendor id come from the user JSON held in
                    // GlobalState, parsed into a UserAccount.
                    UserAccount userInfo = new JsonConverter().fromJson(GlobalState.instance.getValidUserInfo(), UserAccount.class);

                    presenter.setDefaultGiftCard(new DefaultGiftCardRequest(userInfo.getAuth_key(),
                            userInfo.getContact_id(), cardList.getCards().get(selectedIndex).getGift_card_no(), userInfo.getVendor_id()));
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        formatter = new DecimalFormatter();
        if (getArguments() != null) {
            cardList = (GiftCardList) getArguments().getSerializable("gift_card");
        }
        // The presenter reports back through this fragment's GiftCardListener methods.
        presenter = new GiftCardPresenterImpl(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_set_default_gift_card, container, false);

        cardInput = (EditText) view.findViewById(R.id.fragment_set_default_gift_card_edittext);
        cardInput.setOnClickListener(this);
        // The first card is shown as a fallback, so the list must have at least one card; the
        // label is the card number, two spaces, the currency symbol, then the balance passed
        // through twoDigitBehindDecimal.
        cardInput.setText(cardList.getCards().get(0).getGift_card_no() + "  " + cardList.getCards().get(0).getCurrency_symbol() + formatter.twoDigitBehindDecimal(cardList.getCards().get(0).getBalance()));
        for (int i = 0; i < cardList.getCards().size(); i++) {
            // is_default is a string, and Boolean.parseBoolean counts only "true" in any letter
            // case; the loop does not stop early, so if cards at index 1 and 3 are both marked
            // default, index 3 is the one shown and selected.
            if (Boolean.parseBoolean(cardList.getCards().get(i).getIs_default())) {
                cardInput.setText(cardList.getCards().get(i).getGift_card_no() + "  " + cardList.getCards().get(i).getCurrency_symbol() + formatter.twoDigitBehindDecimal(cardList.getCards().get(i).getBalance()));
                selectedIndex = i;

            }
        }
        Button cancel = (Button) view.findViewById(R.id.fragment_set_default_gift_card_cancel_button);
        cancel.setOnClickListener(this);

        Button submit = (Button) view.findViewById(R.id.fragment_set_default_gift_card_submit_button);
        submit.setOnClickListener(this);

        return view;
    }

    @Override
    public void onInvalidResponse(RequestType requestType, ApiStatus apiStatus) {
        // Invalid responses and network issues both show only the server's message in a short
        // toast.
        Toast.makeText(getActivity(), apiStatus.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onServerNetworkIssue(RequestType requestType, ApiStatus apiStatus) {
        Toast.makeText(getActivity(), apiStatus.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setDefaultGiftCardSuccess(StatusResponse response) {
        // On success the message is shown and the screen stays open.
        Toast.makeText(getActivity(), response.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showProgress(RequestType requestType) {
        // The dialog is built once and reused for later requests.
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(getActivity());
        }
        progressDialog.show();
    }
}
