/*
 * Screen for moving a balance between two gift cards taken from a list passed in its arguments. It
 * keeps one index into that list for each of its two fields. Tapping a field opens a picker that
 * updates that index and its label. Submit builds a transfer request from the stored session user
 * and the two selected cards, validates it, and passes it to the presenter. The presenter calls
 * back into the listener methods to show or hide a loading dialog, report errors, log out on an
 * auth failure, and refresh the shown balances after a success.
 */
package transfer;

import app.dialog.GiftCardPickerDialog;
import app.dialog.LoadingDialog;
import app.giftcard.GiftCardPresenter;
import app.giftcard.GiftCardView;
import app.giftcard2.GiftCardBalanceListener;
import app.giftcard9.GiftCardTransferRequest;
import app.request2.RequestType;
import app.util.DecimalFormatter;
import app.util.SessionLogoutHelper;
import giftcard.TransferValidator;
import json.JsonConverter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.zaldalor.custom.GlobalState;
import com.zaldalor.pojo.ApiStatus;
import com.zaldalor.pojo.GiftCard;
import com.zaldalor.pojo.GiftCardList;
import com.zaldalor.pojo.UserInfo;
import com.zaldalor.pojo.UserAccount;
import com.zaldalor.quesada.R;

import java.util.List;

/*
TransferBalanceFragment representing a screen to do the transfer of Balance from one card to other.
*/
public class TransferBalanceFragment extends Fragment implements GiftCardBalanceListener, View.OnClickListener {

    /**
     * The list is stored under "gift_card" so it is kept with the fragment's arguments, and
     * onCreate reads it back from there.
     */
    public static TransferBalanceFragment newInstance(GiftCardList giftCardList) {
        TransferBalanceFragment fragment = new TransferBalanceFragment();
        Bundle args = new Bundle();
        args.putSerializable("gift_card", giftCardList);
        fragment.setArguments(args);
        return fragment;
    }

    private EditText fromCardEditText;
    private EditText toCardEditText;

    /**
     * Sends the requests. It is built in onCreate with this fragment as its listener.
     */
    private GiftCardView presenter;
    private DecimalFormatter decimalFormatter;
    private GiftCardList giftCardList;
    /**
     * Indices into giftCardList.getCards(). Both start at 0, so both fields show the first card
     * until one is picked.
     */
    private int toCardIndex = 0;
    private int fromCardIndex = 0;
    /**
     * Created on the first showProgress call and reused after that.
     */
    private LoadingDialog loadingDialog;

    public TransferBalanceFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        decimalFormatter = new DecimalFormatter();
        // The arguments must carry a list with at least one card, because onCreateView reads card
        // 0 from it unconditionally.
        if (getArguments() != null) {
            giftCardList = (GiftCardList) getArguments().getSerializable("gift_card");
        }
        presenter = new GiftCardPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_transfer_balance, container, false);

        fromCardEditText = rootView.findViewById(R.id.fragment_transfer_balance_from_gift_card_edittext);
        // The label is the card number, two spaces, the currency symbol and the formatted balance.
        // The same format is rebuilt after a successful transfer.
        fromCardEditText.setText(giftCardList.getCards().get(fromCardIndex).getGift_card_no() + "  " + giftCardList.getCards().get(fromCardIndex).getCurrency_symbol() + decimalFormatter.twoDigitBehindDecimal(giftCardList.getCards().get(fromCardIndex).getBalance()));
        fromCardEditText.setOnClickListener(this);

        toCardEditText = rootView.findViewById(R.id.fragment_transfer_balance_to_gift_card_edittext);
        toCardEditText.setText(giftCardList.getCards().get(toCardIndex).getGift_card_no() + "  " + giftCardList.getCards().get(toCardIndex).getCurrency_symbol() + decimalFormatter.twoDigitBehindDecimal(giftCardList.getCards().get(toCardIndex).getBalance()));
        toCardEditText.setOnClickListener(this);

        Button cancel = rootView.findViewById(R.id.fragment_transfer_balance_cancel_button);
        cancel.setOnClickListener(this);
        Button submit = rootView.findViewById(R.id.fragment_transfer_balance_submit_button);
        submit.setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onInvalidResponse(RequestType requestType, ApiStatus apiStatus) {
        // Failures are only shown as a short toast, and both fields keep their previous values.
        Toast.makeText(getActivity(), apiStatus.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onServerNetworkIssue(RequestType requestType, ApiStatus apiStatus) {
        Toast.makeText(getActivity(), apiStatus.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onAuthFailure() {
        Toast.makeText(getActivity(), "Authentication Error", Toast.LENGTH_LONG).show();
        // Clears the stored session after the toast is shown.
        new SessionLogoutHelper(getActivity()).clearSession();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fragment_transfer_balance_cancel_button:
                // Cancel pops the back stack without sending any request.
                getActivity().getSupportFragmentManager().popBackStack();
                break;
            case R.id.fragment_transfer_balance_submit_button:
                // Here transfer Balance Service call is made.
                UserAccount userInfo = new JsonConverter().fromJson(GlobalState.instance.getValidUserInfo(), UserAccount.class);
                // Arguments are the auth key and contact id of the stored user, the from-card and
                // to-card numbers in that order, and then the user's vendor id.
                GiftCardTransferRequest transferRequest = new GiftCardTransferRequest(userInfo.getAuth_key(), userInfo.getContact_id(), giftCardList.getCards().get(fromCardIndex).getGift_card_no(), giftCardList.getCards().get(toCardIndex).getGift_card_no(), userInfo.getVendor_id());
                TransferValidator validator = new TransferValidator(getActivity());
                // The request goes to the presenter only when the validator accepts it together
                // with both selected cards.
                if (validator.validate(transferRequest, giftCardList.getCards().get(fromCardIndex), giftCardList.getCards().get(toCardIndex)))
                    presenter.requestTransferGiftCardBalance(transferRequest);
                break;
            case R.id.fragment_transfer_balance_from_gift_card_edittext:
                // The picker opens at the current index. Its callback stores the chosen index and
                // label, so a later submit uses the new card.
                new GiftCardPickerDialog(getActivity()).show(giftCardList, fromCardIndex, (index, label) -> { fromCardIndex = index; fromCardEditText.setText(label); });
                break;
            case R.id.fragment_transfer_balance_to_gift_card_edittext:
                new GiftCardPickerDialog(getActivity()).show(giftCardList, toCardIndex, (index, label) -> { toCardIndex = index; toCardEditText.setText(label); });
                break;
        }
    }

    @Override
    public void onTransGiftCardBalanceSuccess(List<GiftCard> giftCards, ApiStatus apiStatus) {
        // Each returned card is matched by id, ignoring case, against both selected cards, and a
        // match copies its balance and redraws that field. When both indices point at the same
        // card, both fields update from the same entry.
        for (int i = 0; i < giftCards.size(); i++) {
            if (giftCardList.getCards().get(fromCardIndex).getGift_card_id().equalsIgnoreCase(giftCards.get(i).getGift_card_id())) {
                giftCardList.getCards().get(fromCardIndex).setBalance(giftCards.get(i).getBalance());
                fromCardEditText.setText(giftCardList.getCards().get(fromCardIndex).getGift_card_no() + "  " + giftCardList.getCards().get(fromCardIndex).getCurrency_symbol() + decimalFormatter.twoDigitBehindDecimal(giftCardList.getCards().get(fromCardIndex).getBalance()));
            }
            if (giftCardList.getCards().get(toCardIndex).getGift_card_id().equalsIgnoreCase(giftCards.get(i).getGift_card_id())) {
                giftCardList.getCards().get(toCardIndex).setBalance(giftCards.get(i).getBalance());
                toCardEditText.setText(giftCardList.getCards().get(toCardIndex).getGift_card_no() + "  " + giftCardList.getCards().get(toCardIndex).getCurrency_symbol() + decimalFormatter.twoDigitBehindDecimal(giftCardList.getCards().get(toCardIndex).getBalance()));
            }
        }
        // The server message is shown even when no returned card matched.
        Toast.makeText(getActivity(), apiStatus.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showProgress(RequestType requestType) {
        // One dialog is reused for every request type.
        if (loadingDialog == null)
            loadingDialog = new LoadingDialog(getActivity());
        loadingDialog.show();
    }

    @Override
    public void dismissProgress(RequestType requestType) {
        // Does nothing if no dialog has been created yet.
        if (loadingDialog != null)
            loadingDialog.dismiss();
    }
}
