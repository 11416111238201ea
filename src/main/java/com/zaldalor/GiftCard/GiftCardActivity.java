/*
 * Shows the signed-in user's gift cards. On creation it checks the network and asks
 * GiftCardRepositoryImpl for the card list; the repository is built with this activity, which
 * implements GiftCardCallback, and its answers come back through showProgress, getGiftCardSuccess,
 * noResult, onInvalidResponse, onServerNetworkIssue and onAuthFailure. Those callbacks switch
 * between the main, no-card, no-network and connection-issue layouts. The loaded GiftCardList is
 * kept in giftCard, and selectedCardIndex names the card whose number and balance are on screen;
 * the picker dialog and the pay button read both fields together. The manage, connect and pay
 * screens are started for a result, and onActivityResult either takes back an updated list or
 * reloads it.
 */
package com.zaldalor.GiftCard;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.dialog.GiftCardPickerDialog;
import app.dialog.LoadingDialog;
import app.request2.RequestType;
import app.request3.ContactSearchRequest;
import app.util.ApplicationIdHelper;
import app.util.DecimalFormatter;
import app.util.NetworkChecker;
import app.util.SessionLogoutHelper;

import com.zaldalor.GiftCard.ConnectGiftCard.ConnectGiftCardActivity;
import com.zaldalor.History.HistoryActivity;
import com.zaldalor.activity.BaseActivity;
import com.zaldalor.activity.DrawerActivity;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.pojo.ApiStatus;
import com.zaldalor.pojo.GiftCard;
import com.zaldalor.pojo.GiftCardList;
import com.zaldalor.pojo.UserAccount;
import com.zaldalor.quesada.R;

import giftcard3.GiftCardCallback;

import repo.GiftCardRepository;
import repo.GiftCardRepositoryImpl;

import merchant.MerchantSetting;

import json.JsonConverter;

public class GiftCardActivity extends BaseActivity implements View.OnClickListener, GiftCardCallback {
    /**
     * Index into giftCard's card list of the card shown in giftCardNoEdit and totalBalanceText.
     * Each successful load resets it to 0 or to the default card, the picker dialog changes it,
     * and the pay button uses it to choose which card number to send.
     */
    private int selectedCardIndex = 0;
    private LinearLayout mainLayout;
    private LinearLayout noNetworkLayout;
    private LinearLayout connectionIssueLayout;
    private RelativeLayout giftCardLayout;
    private LinearLayout payFromCardButton;
    private TextView totalBalanceText;
    private EditText giftCardNoEdit;
    private ConstraintLayout giftCardImageLayout;
    private LoadingDialog loadingDialog;
    private NetworkChecker networkChecker;
    private GiftCardList giftCard;
    private GlobalState globalState;
    private GiftCardRepository repository;
    private DecimalFormatter formatter;
    /**
     * Read from the "Notification" intent extra and left false when the extra is absent. When
     * true, back navigation opens DrawerActivity in a cleared task instead of only finishing this
     * screen.
     */
    private boolean fromNotification = false;

    /**
     * Only hides the loading dialog. The request type is ignored, so every request closes the same
     * dialog.
     */
    @Override
    public void dismissProgress(RequestType requestType) {
        if(loadingDialog != null)
            loadingDialog.dismiss();
    }


    /**
     * Parses the JSON user info held in GlobalState into a UserAccount to get its auth key and
     * contact id, and sends the four remaining search fields empty. Callers check the network
     * first. The result does not come back from this method; it arrives later through the callback
     * methods below.
     */
    public void getGiftCard(){

        UserAccount account  = new JsonConverter().fromJson(GlobalState.instance.getValidUserInfo(), UserAccount.class);
        repository.getGiftCard(new ContactSearchRequest(account.getAuth_key(),account.getContact_id(),"","","",""));
    }

    /**
     * Success path: shows the card views, hides the no-card layout and closes the loading dialog,
     * then picks the card to show. Card 0 is shown first, and the loop moves the selection to any
     * card whose is_default parses as "true"; if several cards are flagged, the last one wins.
     * Example: for cards A, B and C with only B flagged, selectedCardIndex becomes 1 and B's
     * number is shown.
     */
    @Override
    public void getGiftCardSuccess(GiftCardList object)
    {
        giftCardLayout.setVisibility(View.VISIBLE);
        mainLayout.setVisibility(View.VISIBLE);
        dismissProgress(RequestType.GET_GIFT_CARD);
        findViewById(R.id.fragment_no_gift_card_layout).setVisibility(View.GONE);
        giftCardImageLayout.setVisibility(View.VISIBLE);
        giftCard = object;
        if(giftCard != null) {
            giftCardNoEdit.setText(giftCard.getCards().get(0).getGift_card_no());
            selectedCardIndex = 0;
            for (int i = 0; i < object.getCards().size(); i++) {
                GiftCard card = giftCard.getCards().get(i);
                if (Boolean.parseBoolean(card.getIs_default())) {
                    giftCardNoEdit.setText(card.getGift_card_no());
                    selectedCardIndex = i;
                }
            }
            // The balance is the shown card's: the default card if one is flagged, else card 0.
            totalBalanceText.setText(getResources().getString(R.string.fragment_gift_card_balance_text, giftCard.getCurrency_symbol() + formatter.twoDigitBehindDecimal(giftCard.getCards().get(selectedCardIndex).getBalance())));
            giftCardNoEdit.setVisibility(View.VISIBLE);
            payFromCardButton.setVisibility(View.VISIBLE);
        }
        else
        {
            // With no list, a fixed zero balance and a "No Gift Card" hint are shown, and the pay
            // button is hidden because there is no card number to pass on.
            totalBalanceText.setText(getResources().getString(R.string.fragment_gift_card_balance_text,"$0.00"));
            giftCardNoEdit.setHint("No Gift Card");
            payFromCardButton.setVisibility(View.GONE);
        }

    }







    /**
     * Called when the server reports no cards. It shows the no-gift-card layout with a zero
     * balance and hides the card number, the card image and the pay button.
     */
    @Override
    public void noResult(ApiStatus status)
    {
        mainLayout.setVisibility(View.VISIBLE);
        giftCardLayout.setVisibility(View.GONE);
        dismissProgress(RequestType.GET_GIFT_CARD);
        findViewById(R.id.fragment_no_gift_card_layout).setVisibility(View.VISIBLE);
        giftCardImageLayout.setVisibility(View.GONE);
        totalBalanceText.setText(getResources().getString(R.string.fragment_gift_card_balance_text,"$0.00"));
        giftCardNoEdit.setVisibility(View.GONE);
        payFromCardButton.setVisibility(View.GONE);
    }

    /**
     * Hides the main layout while the request runs; the success and no-result callbacks make it
     * visible again.
     */
    @Override
    public void showProgress(RequestType requestType){
        mainLayout.setVisibility(View.GONE);
        loadingDialog.show();
    }

    /**
     * Only reveals the connection-issue layout. Its retry button fetches again once the network is
     * available.
     */
    @Override
    public void onInvalidResponse(RequestType requestType, ApiStatus status){
        connectionIssueLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onServerNetworkIssue(RequestType requestType, ApiStatus status){
        connectionIssueLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Request code 1 comes from ManageCardsActivity and ConnectGiftCardActivity; request code 2
     * comes from PayFromCardActivity.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == 1) {
            if (resultCode == RESULT_OK) {
                // RESULT_OK carries an updated list in the "gift_card" extra. The current
                // selectedCardIndex is applied to that list without fetching again, and the
                // balance text is left as it was.
                GiftCardList list = (GiftCardList) data.getSerializableExtra("gift_card");
                giftCard = list;
                if(giftCard != null) {
                    giftCardNoEdit.setText(list.getCards().get(selectedCardIndex).getGift_card_no());
                }
            }
            else if(resultCode == 1)
            {
                // Result code 1 asks for a reload, and ManageCardsActivity always sets it. Without
                // a network connection, the no-network layout is shown instead.
                if(networkChecker.isNetworkAvailable()) {
                    getGiftCard();
                }
                else
                {
                    noNetworkLayout.setVisibility(View.VISIBLE);
                }
            }
        }
        else if(requestCode == 2)
        {
            // PayFromCardActivity always returns RESULT_OK, so every return from the pay screen
            // refreshes the list and its balances when the device is online.
            if(resultCode == RESULT_OK)
            {
                if(networkChecker.isNetworkAvailable()) {
                    getGiftCard();
                }
            }
        }

    }

    /**
     * Tells the user that authentication failed, then clears the stored session through
     * SessionLogoutHelper.
     */
    @Override
    public void onAuthFailure() {
        Toast.makeText(this, "Authentication Error", Toast.LENGTH_LONG).show();
        SessionLogoutHelper sessionLogoutHelper = new SessionLogoutHelper(this);
        sessionLogoutHelper.clearSession();
    }



    /**
     * When opened from a notification, back starts DrawerActivity with NEW_TASK and CLEAR_TASK.
     * This clears the current task, including this screen, and makes the drawer its root.
     * Otherwise normal back handling applies.
     */
    @Override
    public void onBackPressed() {
        if(fromNotification)
        {
            Intent mainIntent = new Intent(GiftCardActivity.this, DrawerActivity.class);
            mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(mainIntent);
        }
        else
            super.onBackPressed();
    }

    @Override
    public void onClick(View v)
    {
        // Tapping the card number field opens the picker at the current selection. The chosen
        // index updates selectedCardIndex, the shown number and the balance together, so the three
        // stay in step.
        switch (v.getId()) {
            case R.id.fragment_gift_card_gift_card_list :
                    if(giftCard != null) {
                        if (!giftCard.getCards().isEmpty()) {
                            new GiftCardPickerDialog(this).show(giftCard, selectedCardIndex, (index, label) -> { selectedCardIndex = index; giftCardNoEdit.setText(giftCard.getCards().get(index).getGift_card_no()); totalBalanceText.setText(getResources().getString(R.string.fragment_gift_card_balance_text, giftCard.getCurrency_symbol() + formatter.twoDigitBehindDecimal(giftCard.getCards().get(index).getBalance()))); });
                        }
                    }
                break;
            // Manage and connect both pass the current list, which may be null, and both use
            // request code 1, so onActivityResult treats their results the same way.
            case R.id.fragment_gift_card_main_layout_manage_gift_card_button :
                Intent intent = new Intent(GiftCardActivity.this, ManageCardsActivity.class);
                intent.putExtra("gift_card",giftCard);
                startActivityForResult(intent,1);
                break;
            case R.id.fragment_gift_cards_add_new_card_button:
                Intent connectIntent = new Intent(GiftCardActivity.this, ConnectGiftCardActivity.class);
                connectIntent.putExtra("gift_card",giftCard);
                startActivityForResult(connectIntent,1);
                break;
            // The pay button is only visible after a successful load, which is when giftCard and
            // selectedCardIndex are set. The selected card number is sent as the "data" extra, and
            // request code 2 triggers a reload on return.
            case R.id.fragment_gift_cards_pay_from_this_card_button:
                Intent payIntent = new Intent(GiftCardActivity.this, PayFromCardActivity.class);
                payIntent.putExtra("data",giftCard.getCards().get(selectedCardIndex).getGift_card_no());
                startActivityForResult(payIntent,2);
                break;
            // No-network retry: hides the overlay and fetches when online; otherwise it keeps the
            // overlay shown.
            case R.id.common_no_network_layout_retry_button :
                        if(networkChecker.isNetworkAvailable()) {
                            noNetworkLayout.setVisibility(View.GONE);
                            getGiftCard();
                        }
                        else {
                            noNetworkLayout.setVisibility(View.VISIBLE);
                        }
                    break;
            // Connection-issue retry: while still offline it does nothing and leaves the overlay
            // up.
            case R.id.common_connection_issue_layout_retry_button :
                if(networkChecker.isNetworkAvailable()) {
                    connectionIssueLayout.setVisibility(View.GONE);
                    getGiftCard();
                }
                break;
        }

    }
    /**
     * Sets up the toolbar, whose back icon depends on the application id, then creates the helpers
     * that onCreatedView and the callbacks rely on. The repository and the loading dialog must
     * exist before onCreatedView runs, because it can fetch immediately.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_gift_card);


        androidx.appcompat.widget.Toolbar toolbar = (androidx.appcompat.widget.Toolbar)findViewById(R.id.toolbar);
        AppCompatTextView toolbarTitle = (AppCompatTextView)toolbar.findViewById(R.id.title_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(null);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ApplicationIdHelper applicationIdHelper = new ApplicationIdHelper(this);
        int appid = applicationIdHelper.getApplicationId();
        if(appid == 1 || appid == 2 ||appid == 10 ||appid == 11)
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back);
        else
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_thestand);

        toolbarTitle.setText("Gift Card");

        loadingDialog = new LoadingDialog(this);
        networkChecker = new NetworkChecker(this);
        globalState = GlobalState.instance;
        if(getIntent().hasExtra("Notification"))
            fromNotification = getIntent().getBooleanExtra("Notification",false);
        formatter = new DecimalFormatter();
        repository = new GiftCardRepositoryImpl(this);
        onCreatedView();
    }
    /**
     * Finds the views, wires the click listeners and starts the first load. The manage button is
     * hidden only when merchant settings exist and transfer, connect and set-default are all
     * "false"; with no settings it stays visible. Without a network connection, the no-network
     * layout is shown instead of fetching.
     */
    public void onCreatedView() {

        noNetworkLayout = findViewById(R.id.fragment_gift_card_no_network_layout);
        connectionIssueLayout = findViewById(R.id.fragment_gift_connection_issue_layout);
        giftCardImageLayout = findViewById(R.id.gift_card_image_layout);
        mainLayout = findViewById(R.id.fragment_gift_card_main_layout);
        giftCardLayout = findViewById(R.id.fragment_gift_card_gift_card_layout);
        totalBalanceText = findViewById(R.id.fragment_gift_card_total_balance);
        giftCardNoEdit = findViewById(R.id.fragment_gift_card_gift_card_list);
        TextView noResultText = findViewById(R.id.common_no_result_response);
        noResultText.setText(getResources().getString(R.string.no_gift_card_text));
        giftCardNoEdit.setOnClickListener(this);
        Button gift_card_main_layout_manage_gift_card_button = findViewById(R.id.fragment_gift_card_main_layout_manage_gift_card_button);
        gift_card_main_layout_manage_gift_card_button.setOnClickListener(this);
        Button mNoNetworkLayoutRetryButton = findViewById(R.id.common_no_network_layout_retry_button);
        mNoNetworkLayoutRetryButton.setOnClickListener(this);

        Button mConnectionIssueRetryButton = findViewById(R.id.common_connection_issue_layout_retry_button);
        mConnectionIssueRetryButton.setOnClickListener(this);
        LinearLayout addNewCardButton = findViewById(R.id.fragment_gift_cards_add_new_card_button);
        addNewCardButton.setOnClickListener(this::onClick);
        payFromCardButton = findViewById(R.id.fragment_gift_cards_pay_from_this_card_button);
        payFromCardButton.setOnClickListener(this::onClick);
        if(globalState.getMerchantSetting() != null)
        {
            MerchantSetting merchantSetting = globalState.getMerchantSetting();
            if(merchantSetting.getEnable_gift_card_transfer_balance().equalsIgnoreCase("false") && merchantSetting.getEnable_connect_gift_card().equalsIgnoreCase("false") && merchantSetting.getSet_default_gift_card().equalsIgnoreCase("false"))
                gift_card_main_layout_manage_gift_card_button.setVisibility(View.GONE);
        }
        if(networkChecker.isNetworkAvailable()) {
            getGiftCard();
        }
        else
        {
            dismissProgress(RequestType.GET_GIFT_CARD);
            noNetworkLayout.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Adds the history entry that onOptionsItemSelected handles.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_history, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu)
    {
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Home behaves like back, including the notification case. The history item opens
     * HistoryActivity for the customer's gift card history with the user's vendor id, then leaves
     * the switch and returns the superclass result.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id)
        {
            case android.R.id.home:onBackPressed();
                return true;

            case R.id.gift_history:
                Intent historyActivity = new Intent(GiftCardActivity.this, HistoryActivity.class);
                historyActivity.putExtra("service", "giftCardHistoryForCustomer");
                historyActivity.putExtra("vendor_id", globalState.getUserInfo().getVendor_id());
                startActivity(historyActivity);

        }

        return super.onOptionsItemSelected(item);
    }


}
