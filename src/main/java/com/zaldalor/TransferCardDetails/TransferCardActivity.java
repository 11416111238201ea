/*
 * Screen where the user types a card number and sends it to the server as a transfer request. A
 * button click checks that the field is not empty and then opens a confirmation dialog. Confirming
 * the dialog builds a TransferCardRequest from the cached user account, the typed text and the
 * current language, and passes it to the presenter. The presenter reports back through the view
 * methods here: it shows or hides the loading dialog, toasts the server's message, or clears the
 * session on an authentication failure. An intent extra decides whether the toolbar's up arrow
 * goes back or reopens the menu screen.
 */
package com.zaldalor.TransferCardDetails;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import app.dialog.ConfirmationDialog;
import app.dialog.LoadingDialog;
import app.dialog.OkButtonListener;
import app.request2.RequestType;
import app.util.ApplicationIdHelper;
import app.util.LanguageHelper;
import app.util.NetworkChecker;
import app.util.SessionLogoutHelper;

import com.zaldalor.activity.BaseActivity;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.menu.MenuActivity;
import com.zaldalor.pojo.ApiStatus;
import com.zaldalor.pojo.UserAccount;
import com.zaldalor.quesada.R;

public class TransferCardActivity extends BaseActivity implements TransferCardView, View.OnClickListener, OkButtonListener {

    private LoadingDialog progressDialog;
    /**
     * Account taken from the global state when the screen is built; its auth key and contact id go
     * into each transfer request.
     */
    UserAccount userInfo;
    private GlobalState globalState;
    /**
     * True only when the launching intent carried FROM_ACCOUNT_VERIFICATION set to true; it
     * changes what the toolbar's up arrow does.
     */
    Boolean fromAccountVerification = false;


    /**
     * Created in initViews with this activity as its view, so every result comes back through the
     * TransferCardView methods below.
     */
    private TransferCardPresenter presenter;

    private EditText cardNumberInput;
    private Button transferButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout has to be set before initViews and setupToolbar look up their views, because
        // findViewById returns null until it is.
        setContentView(R.layout.activity_transfer_card);

        initViews();

        setupToolbar();
        readIntentExtras();

    }


    private void readIntentExtras() {
        // Without the extra, the field keeps its default of false.
        if (getIntent().hasExtra("FROM_ACCOUNT_VERIFICATION")){
            fromAccountVerification = getIntent().getBooleanExtra("FROM_ACCOUNT_VERIFICATION", false);
        }
    }

    private void initViews() {
        cardNumberInput = findViewById(R.id.edittextvalue);
        transferButton = findViewById(R.id.transfercard);
        transferButton.setOnClickListener(this);
        progressDialog = new LoadingDialog(this);
        new NetworkChecker(this);
        presenter = new TransferCardPresenterImpl(this);
        globalState = GlobalState.instance;
        userInfo = globalState.getUserInfo();



    }

    private void setupToolbar() {

        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView topBarTitle = toolbar.findViewById(R.id.title_toolbar);

        setSupportActionBar(toolbar);

        // The built-in title is cleared so that only the custom TextView inside the toolbar shows
        // a title.
        getSupportActionBar().setTitle(null);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        ApplicationIdHelper applicationIdHelper = new ApplicationIdHelper(this);

        // Application ids 1, 2, 10 and 11 get one back-arrow drawable, and every other id gets the
        // other one.
        int appId = applicationIdHelper.getApplicationId();
        if (appId == 1 || appId == 2
                || appId == 10 || appId == 11){
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back);
        }else{
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_thestand);
        }
        topBarTitle.setText(getResources().getString(R.string.TAG_TRANSFER_POINTS));

    }

    /**
     * The request type is ignored, so any finished request closes the single loading dialog.
     */
    @Override
    public void dismissProgress(RequestType requestType) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Called by the presenter when the server answers with status FAIL; shows the server's own
     * message.
     */
    @Override
    public void inValidCard(TransferCardResponse transferCardResponse) {
        Toast.makeText(this, transferCardResponse.getMessage(), Toast.LENGTH_LONG).show();
    }


    /**
     * Runs when the user confirms the dialog opened in onClick, so the card number is read at
     * confirm time, not when the button was pressed.
     */
    @Override
    public void okButtonClicked() {

        // The arguments follow the constructor order: auth key, contact id, vendor id, card text,
        // language id. The card text is sent exactly as typed.
        TransferCardRequest transferCardRequest = new TransferCardRequest(userInfo.getAuth_key(), userInfo.getContact_id(), "269", cardNumberInput.getText().toString(), new LanguageHelper(this).getlanguage());
        transfercard(transferCardRequest);
    }

    /**
     * Reached when the login extension fails or when a resent request fails auth again; the stored
     * session is cleared.
     */
    @Override
    public void onAuthFailure() {
        Toast.makeText(this, "Authentication Error", Toast.LENGTH_LONG).show();
        new SessionLogoutHelper(this).clearSession();
    }

    @Override
    public void onClick(View v) {

       // Only an empty field is refused; whitespace or any other text goes on to the confirmation
       // dialog.
       if(!cardNumberInput.getText().toString().isEmpty()) {
           // This activity is passed in as the dialog's OkButtonListener, so confirming calls
           // okButtonClicked.
           ConfirmationDialog transferDailog = new ConfirmationDialog(this, this);
           transferDailog.setupDialog(getResources().getString(R.string.transfer), getResources().getString(R.string.confirmation_for_transfer), getResources().getString(R.string.YES)).show();
       }else{
           Toast.makeText(this, getResources().getString(R.string.CardValidation), Toast.LENGTH_LONG).show();
       }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                // After account verification, the menu screen is started with CLEAR_TOP, which
                // removes activities above an existing menu instance; otherwise the normal back
                // behaviour runs.
                if (fromAccountVerification) {
                    Intent intent = new Intent(this, MenuActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } else {
                    super.onBackPressed();
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onServerNetworkIssue(RequestType requestType, ApiStatus apiStatus) {
        Toast.makeText(this, apiStatus.getMessage(), Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows the server's message; the card field keeps its text.
     */
    @Override
    public void onTransferSuccess(TransferCardResponse transferCardResponse) {
        Toast.makeText(this, transferCardResponse.getMessage(), Toast.LENGTH_LONG).show();
    }

    /**
     * Called by the presenter just before each request is enqueued.
     */
    @Override
    public void showProgress(RequestType requestType) {
        progressDialog.show();
    }

    /**
     * Forwards to the presenter, which resets its retry state on every call.
     */
    public void transfercard(TransferCardRequest transferCardRequest) {
        presenter.transferCard(transferCardRequest);
    }


}
