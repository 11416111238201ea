/*
 * Lets a user request a password reset by email or phone number, then shows a confirmation panel.
 * onCreate reads the serializable "ticket" extra to prefill the input, wires the buttons, and
 * builds a presenter that receives this activity as its callback. Tapping reset sends a
 * ContactProfileRequest through that presenter, and the callback methods below show or dismiss a
 * loading dialog, report errors in toasts, or swap the form for the success panel. Success, retry
 * and back navigation each switch formLayout and successLayout as a pair and reset the toolbar
 * title to match.
 */
package com.zaldalor.ForgotPassword;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import com.zaldalor.activity.BaseActivity;
import com.zaldalor.pojo.ApiStatus;
import com.zaldalor.pojo.RegistrationRequest;
import com.zaldalor.quesada.R;

import app.model.profile.ContactProfileRequest;

import app.dialog.LoadingDialog;

import app.forgotpassword.ForgotPasswordPresenter;
import app.forgotpassword.ForgotPasswordView;

import validation.PhoneValidator;

import forgotview.ForgotPasswordCallback;

import app.request2.RequestType;

import app.util.ApplicationIdHelper;
import app.util.LanguageHelper;
import app.util.NetworkChecker;

public class ForgotPasswordActivity extends BaseActivity implements ForgotPasswordCallback,View.OnClickListener,View.OnTouchListener{

    /**
     * Form panel and confirmation panel; every transition in this class shows one and hides the
     * other.
     */
    private LinearLayout formLayout,successLayout;
    private EditText emailEditText;
    private TextView emailText;
    /**
     * Set at the end of onCreate; onClick and onPause call it, so both depend on onCreate having
     * run first.
     */
    private ForgotPasswordView presenter;
    private LoadingDialog progressDialog;
    private AppCompatTextView toolbarTitle;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        Toolbar toolbar=findViewById(R.id.toolbar);
        toolbarTitle=toolbar.findViewById(R.id.title_toolbar);
        toolbarTitle.setVisibility(View.VISIBLE);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(null);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The back-arrow drawable depends on the application id: ids 1, 2, 10 and 11 use
        // ic_arrow_back, and every other id uses ic_back_thestand.
        int applicationId = new ApplicationIdHelper(this).getApplicationId();
        if(applicationId==1 || applicationId==2
                || applicationId==10 || applicationId==11)
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back);
        else
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_thestand);

        toolbarTitle.setText(getResources().getString(R.string.activity_login_forgot_password_text_normal));
        // The caller is expected to supply this extra, because its registration type is read right
        // below to decide what is prefilled.
        RegistrationRequest registrationTicket = (RegistrationRequest)getIntent().getSerializableExtra("ticket");

        formLayout = (LinearLayout) findViewById(R.id.activity_forgot_password_layout);
        formLayout.setOnTouchListener(this);
        emailEditText = (EditText) findViewById(R.id.activity_forgot_password_email_edittext);

        // Type 1 prefills the email. Type 2 prefills the email when it is non-null and not empty,
        // and otherwise the phone number, so a null email and an empty email both lead to the
        // phone. Any other type leaves the field empty.
        switch (registrationTicket.getRegistration_type()){
            case 1:
                emailEditText.setText(registrationTicket.getEmail());
                break;

            case 2:
                if(registrationTicket.getEmail()!=null && !registrationTicket.getEmail().equals("")){
                    emailEditText.setText(registrationTicket.getEmail());
                }else if(registrationTicket.getEmail()==null){
                    emailEditText.setText(registrationTicket.getPhone_no());
                }else{
                    emailEditText.setText(registrationTicket.getPhone_no());
                }
                break;
        }

        Button resetPasswordButton = (Button) findViewById(R.id.activity_forgot_password_reset_password_button);
        resetPasswordButton.setOnClickListener(this);

        successLayout  = (LinearLayout) findViewById(R.id.activity_forgot_password_successful_response_layout);
        emailText = (TextView) findViewById(R.id.activity_forgot_password_email_text);

        Button retryButton = (Button) findViewById(R.id.activity_forgot_password_return_to_reset_password_button);
        retryButton.setOnClickListener(this);


        Button loginButton = (Button) findViewById(R.id.activity_forgot_password_login_button);
        loginButton.setOnClickListener(this);

        // Passing this activity lets the presenter report back through the ForgotPasswordCallback
        // methods below.
        presenter = new ForgotPasswordPresenter(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.activity_forgot_password_reset_password_button:
                // Without a network, nothing is sent and a toast is shown instead.
                if(new NetworkChecker(getApplicationContext()).isNetworkAvailable()){
                    PhoneValidator phoneValidator = new PhoneValidator();
                    // One text field serves both contact kinds. If PhoneValidator.hasEmail accepts
                    // the input, it goes in the first (email) argument with the phone argument
                    // null. Otherwise it goes in the second (phone) argument with the email null.
                    // The last two arguments are the fixed "269" value and the current language
                    // from LanguageHelper.
                    if(phoneValidator.hasEmail(emailEditText.getText().toString())){
                        presenter.request(new ContactProfileRequest(emailEditText.getText().toString(),null, "269",new LanguageHelper(this).getlanguage()));
                    }else{
                        presenter.request(new ContactProfileRequest(null,emailEditText.getText().toString(),"269",new LanguageHelper(this).getlanguage()));
                    }

                }else{
                    Toast.makeText(getApplicationContext(),getResources().getString(R.string.no_active_network_text),Toast.LENGTH_SHORT).show();

                }

                break;

            // Retry goes from the success panel back to the form and keeps the text entered
            // earlier.
            case R.id.activity_forgot_password_return_to_reset_password_button:
                formLayout.setVisibility(View.VISIBLE);
                successLayout.setVisibility(View.GONE);
                toolbarTitle.setText(getResources().getString(R.string.activity_login_forgot_password_text_normal));
                break;

            case R.id.activity_forgot_password_login_button:
                // Calls the superclass directly and so skips this class's onBackPressed override;
                // the activity closes even though the success panel is showing.
                super.onBackPressed();
                break;
        }
    }

    @Override
    public void onForgotPasswordSuccess(ApiStatus response) {
        formLayout.setVisibility(View.GONE);
        // The confirmation shows whatever the input field holds when the response arrives, not a
        // copy kept from the moment of sending.
        emailText.setText(emailEditText.getText().toString());
        successLayout.setVisibility(View.VISIBLE);
        toolbarTitle.setText(getResources().getString(R.string.activity_forgot_password_email_sent));
    }

    @Override
    public void onInvalidResponse(RequestType request, ApiStatus response) {
        Toast.makeText(this,response.getMessage(),Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onServerNetworkIssue(RequestType request, ApiStatus response) {
        // Shows a fixed message and ignores the response text, unlike onInvalidResponse.
        Toast.makeText(this,"Server/Network Issue",Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showProgress(RequestType request) {
        // Any dialog already open is dismissed before a new one is made, so repeated calls do not
        // stack dialogs; the field always points to the latest one.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        progressDialog = new LoadingDialog(this);
        progressDialog.show();
    }

    @Override
    public void dismissProgress(RequestType request) {
        if(progressDialog!=null)
            progressDialog.dismiss();
    }

    /**
     * Returns true without adding items, so the options menu has no entries.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            // The toolbar's up arrow goes through onBackPressed, so it first leaves the success
            // panel before it closes the screen.
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = getCurrentFocus();
        if (view != null && imm != null) {

            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
        return false;

    }

    @Override
    public void onPause() {
        super.onPause();
        // Notifies the presenter each time the screen pauses.
        presenter.onScreenPause();
    }

    @Override
    public void onBackPressed(){
        // Back from the success panel restores the form and its title instead of closing the
        // screen; only back from the form closes the activity.
        if(successLayout.getVisibility()== View.VISIBLE){
            formLayout.setVisibility(View.VISIBLE);
            successLayout.setVisibility(View.GONE);
            toolbarTitle.setText(getResources().getString(R.string.activity_login_forgot_password_text_normal));
        }else{
            super.onBackPressed();

        }
    }

}
