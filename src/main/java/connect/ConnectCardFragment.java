package connect;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.zaldalor.BarCodeScanner.BarCodeScanner;
import com.zaldalor.custom.DashSeparatorWatcher;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.pojo.ApiStatus;
import com.zaldalor.pojo.GiftCardList;
import com.zaldalor.pojo.UserAccount;
import com.zaldalor.quesada.R;

import app.dialog.LoadingDialog;
import app.giftcard5.GiftCardValidator;
import app.giftcard5.GiftCardView;
import app.model.ApiResponse;
import app.model.UserInfo;
import app.request2.RequestType;
import app.util.SessionLogoutHelper;
import giftcard5.GiftCardConnectPresenter;
import giftcard5.GiftCardConnectPresenterImpl;
import json.JsonConverter;
import permission.PermissionChecker;

/**
 * The connect-a-gift-card screen inside ManageCardsActivity: card number (typed with dashes or
 * scanned) and PIN. On success the new card is added to the list this fragment was given, and the
 * fragment returns to the manage menu.
 */
public class ConnectCardFragment extends Fragment implements GiftCardView, View.OnClickListener {

    private EditText cardNumberEdit, pinEdit;
    private GiftCardConnectPresenter presenter;
    private GiftCardList giftCard;
    private LoadingDialog progressDialog;

    public ConnectCardFragment() {
        // Required empty public constructor
    }

    /**
     * Passes the card list (null allowed) through the arguments under "gift_card".
     */
    public static Fragment newInstance(GiftCardList giftCardList) {
        ConnectCardFragment fragment = new ConnectCardFragment();
        Bundle args = new Bundle();
        args.putSerializable("gift_card", giftCardList);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            giftCard = (GiftCardList) getArguments().getSerializable("gift_card");
        }
        presenter = new GiftCardConnectPresenterImpl(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_connect_gift_card, container, false);
        pinEdit = view.findViewById(R.id.fragment_connect_gift_card_gift_card_pin_edittext);
        cardNumberEdit = view.findViewById(R.id.fragment_connect_gift_card_gift_card_number_edittext);
        cardNumberEdit.addTextChangedListener(new DashSeparatorWatcher(cardNumberEdit));
        view.findViewById(R.id.scan_bar_code).setOnClickListener(this);
        Button submit = view.findViewById(R.id.connect_gift_card_submit_button);
        submit.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.connect_gift_card_submit_button:
                // Dashes come only from formatting, so they are stripped before validating and sending.
                String giftCardNumber = cardNumberEdit.getText().toString().replaceAll("-", "");
                UserAccount account = new JsonConverter().fromJson(GlobalState.instance.getValidUserInfo(), UserAccount.class);
                UserInfo userInfo = new UserInfo(account.getAuth_key(), account.getContact_id(),
                        giftCardNumber, pinEdit.getText().toString(), account.getVendor_id());
                if (new GiftCardValidator(getActivity()).validate(userInfo))
                    presenter.connectToAGiftCard(userInfo);
                break;
            case R.id.scan_bar_code:
                // Same request codes as ConnectGiftCardActivity: 124 for the permission, 3 for the scanner.
                if (Build.VERSION.SDK_INT >= 23 && PermissionChecker.checkSelfPermission(getActivity(), "android.permission.CAMERA") != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{"android.permission.CAMERA"}, 124);
                } else {
                    startActivityForResult(new Intent(getActivity(), BarCodeScanner.class), 3);
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 124) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startActivityForResult(new Intent(getActivity(), BarCodeScanner.class), 3);
            } else {
                Toast.makeText(getActivity(), "Camera permission denied..", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The scanner reports a read card with result code 3 and its number in "rewardCardNo".
        if (resultCode == 3 && data != null) {
            cardNumberEdit.setText(addDash(data.getStringExtra("rewardCardNo")));
        }
    }

    // Puts a dash before every fourth character, except before the last one
    private String addDash(String code) {
        StringBuilder dashed = new StringBuilder();
        for (int i = 0; code != null && i < code.length(); i++) {
            if (i > 0 && i % 4 == 0 && i != code.length() - 1) {
                dashed.append("-");
            }
            dashed.append(code.charAt(i));
        }
        return dashed.toString();
    }

    @Override
    public void connectToAGiftCardSuccess(ApiResponse response, ApiStatus status) {
        cardNumberEdit.setText("");
        pinEdit.setText("");
        if (giftCard != null && giftCard.getCards() != null) {
            giftCard.getCards().add(response.getData());
        }
        Toast.makeText(getActivity(), status.getMessage(), Toast.LENGTH_LONG).show();
        getActivity().getSupportFragmentManager().popBackStack();
    }

    @Override
    public void showProgress(RequestType requestType) {
        if (progressDialog == null)
            progressDialog = new LoadingDialog(getActivity());
        progressDialog.show();
    }

    @Override
    public void dismissProgress(RequestType requestType) {
        if (progressDialog != null)
            progressDialog.dismiss();
    }

    @Override
    public void onInvalidResponse(RequestType requestType, ApiStatus status) {
        Toast.makeText(getActivity(), status.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onServerNetworkIssue(RequestType requestType, ApiStatus status) {
        Toast.makeText(getActivity(), status.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onAuthFailure() {
        Toast.makeText(getActivity(), "Authentication Error", Toast.LENGTH_LONG).show();
        new SessionLogoutHelper(getActivity()).clearSession();
    }
}
