/*
 * Shows a form for the old, new and confirmation passwords, checks them locally with
 * PasswordValidator, and sends a ChangePasswordRequest through ChangePasswordPresenterImpl. The
 * request is built from the auth key and contact id parsed from GlobalState's stored user info,
 * plus the current language from LanguageHelper. The presenter reports back through the
 * ChangePasswordCallback methods here: they show and dismiss a single LoadingDialog, clear the
 * fields on success, show a server rejection under the old-password field, toast network problems,
 * or clear the session on an auth failure. onCreate assigns every field that these callbacks and
 * onClick use, so it must run first.
 */
package com.zaldalor.profile;

import android.content.Context;
import android.os.Bundle;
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

import com.google.android.material.textfield.TextInputLayout;
import com.zaldalor.activity.BaseActivity;
import com.zaldalor.custom.ErrorClearingWatcher;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.pojo.ApiStatus;
import com.zaldalor.pojo.UserAccount;
import com.zaldalor.quesada.R;

import app.changepassword.ChangePasswordPresenter;
import app.changepassword.ChangePasswordPresenterImpl;
import password.ChangePasswordRequest;
import app.dialog.LoadingDialog;
import json.JsonConverter;
import app.request2.RequestType;
import app.util.ApplicationIdHelper;
import app.util.ClickableTextBuilder;
import app.util.LanguageHelper;
import app.util.NetworkChecker;
import app.util.SessionLogoutHelper;
import font.FontLoader;
import passwordvalidation.PasswordValidator;
import password.ChangePasswordCallback;

// This is for change password! :)
public class ChangePasswordActivity extends BaseActivity implements ChangePasswordCallback,
        View.OnClickListener, View.OnTouchListener {

  /**
   * Checked on each button press; when no network is available, a toast is shown and no request is
   * built.
   */
  private NetworkChecker networkChecker;
  private EditText oldPasswordField;
  private EditText newPasswordField;
  private EditText confirmPasswordField;
  private TextInputLayout oldPasswordLayout;
  private TextInputLayout newPasswordLayout;
  private TextInputLayout confirmPasswordLayout;
  private LoadingDialog progressDialog;
  private ChangePasswordPresenter presenter;
  /**
   * Parsed once in onCreate, so every request from this screen carries the auth key and contact id
   * that were stored at that moment.
   */
  private UserAccount userInfo;

  /**
   * Any dialog already showing is dismissed before a new one is created, so repeated calls never
   * stack dialogs and the field always holds the one on screen.
   */
  @Override public void showProgress(RequestType requestType) {
    if (progressDialog != null) {
      progressDialog.dismiss();
    }
    progressDialog = new LoadingDialog(this);
    progressDialog.show();
  }

  /**
   * The request type is ignored; whichever dialog is current is dismissed, and nothing happens if
   * none was ever shown.
   */
  @Override public void dismissProgress(RequestType requestType) {
    if (progressDialog != null) progressDialog.dismiss();
  }

  /**
   * All three fields are emptied and lose focus, so the next attempt starts from a blank form.
   */
  @Override public void onChangePasswordSuccess(String message) {
    Toast.makeText(ChangePasswordActivity.this, message, Toast.LENGTH_SHORT).show();
    oldPasswordField.setText("");
    oldPasswordField.clearFocus();

    newPasswordField.setText("");
    newPasswordField.clearFocus();

    confirmPasswordField.setText("");
    confirmPasswordField.clearFocus();
  }

  /**
   * Every server rejection is shown under the old-password field, whichever field caused it, in
   * italics from ClickableTextBuilder; unlike the network-issue path, the typed text is kept.
   */
  @Override public void onInvalidResponse(RequestType requestType, ApiStatus apiStatus) {
    oldPasswordLayout.setError(ClickableTextBuilder.getItalic(apiStatus.getMessage()));
    oldPasswordLayout.requestFocus();
  }

  /**
   * The message is toasted and all three fields are emptied; no error text is set on the layouts.
   */
  @Override public void onServerNetworkIssue(RequestType requestType, ApiStatus apiStatus) {
    Toast.makeText(ChangePasswordActivity.this, apiStatus.getMessage(), Toast.LENGTH_SHORT).show();
    oldPasswordField.setText("");
    newPasswordField.setText("");
    confirmPasswordField.setText("");
  }

  /**
   * A fixed long toast is shown before the session is cleared; the activity itself is not finished
   * here.
   */
  @Override public void onAuthFailure() {
    Toast.makeText(ChangePasswordActivity.this,
      "Authentication Error",
      Toast.LENGTH_LONG).show();

    SessionLogoutHelper sessionLogoutHelper = new SessionLogoutHelper(ChangePasswordActivity.this);
    sessionLogoutHelper.clearSession();
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_change_password);
    Toolbar mToolbar = findViewById(R.id.toolbar);
    AppCompatTextView mTitle = mToolbar.findViewById(R.id.title_toolbar);

    setSupportActionBar(mToolbar);
    // The title is set to null so that only the custom title TextView inside the toolbar shows
    // text.
    getSupportActionBar().setTitle(null);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    // Ids 1, 2, 10 and 11 get ic_arrow_back and any other id gets ic_back_thestand; setfont groups
    // the same ids differently, with 2 on its own.
    int applicationId = new ApplicationIdHelper(this).getApplicationId();
    if(applicationId == 1 ||
            applicationId == 2 ||
      applicationId == 10 ||
      applicationId == 11){
      getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back);
    }else {
      getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_thestand);
    }
    mTitle.setText(getResources().getString(R.string.activity_edit_user_profile_change_password_button_text));

    networkChecker = new NetworkChecker(this);
    userInfo = new JsonConverter().fromJson(GlobalState.instance.getValidUserInfo(),
      UserAccount.class);

    LinearLayout parentLayout = findViewById(R.id.parent_layout);
    LinearLayout mainPanel = findViewById(R.id.main_panel);

    oldPasswordField = findViewById(R.id.activity_edit_user_profile_old_password);
    newPasswordField = findViewById(R.id.activity_edit_user_profile_new_password);
    confirmPasswordField = findViewById(R.id.activity_edit_user_profile_confirm_password);

    oldPasswordLayout =findViewById(R.id.activity_edit_user_profile_old_password_text_input);
    newPasswordLayout = findViewById(R.id.activity_edit_user_profile_new_password_text_input);
    confirmPasswordLayout = findViewById(R.id.activity_edit_user_profile_confirm_password_text_input);

    Button changePasswordButton = findViewById(R.id.activity_edit_user_profile_change_password_button);
    changePasswordButton.setOnClickListener(this);
    // The presenter gets this activity as its callback, so every result arrives through the
    // overridden callback methods above.
    presenter = new ChangePasswordPresenterImpl(this);

    // Both containers send touches to onTouch, so tapping outside the fields hides the keyboard.
    mainPanel.setOnTouchListener(this);
    parentLayout.setOnTouchListener(this);

    // The error TextView inside each TextInputLayout is found by R.id.textinput_error and allowed
    // two lines, so longer messages such as server text can wrap onto a second line.
    TextView  tv_new_pass= newPasswordLayout.findViewById(R.id.textinput_error);
    TextView  tv_old_pass= oldPasswordLayout.findViewById(R.id.textinput_error);
    TextView  tv_conf_pass= confirmPasswordLayout.findViewById(R.id.textinput_error);
    tv_new_pass.setMaxLines(2);
    tv_old_pass.setMaxLines(2);
    tv_conf_pass.setMaxLines(2);
    addTextWatcher();
    setfont();
  }

  /**
   * Only the change-password button is handled. Offline, only a toast is shown. Online, a request
   * is sent only when validator.setUpData returns true for the three typed values.
   */
  @Override public void onClick(View view) {
    if (view.getId() == R.id.activity_edit_user_profile_change_password_button) {
      if (networkChecker.isNetworkAvailable()) {
        PasswordValidator validator = new PasswordValidator(this);

        if (validator.setUpData(oldPasswordField.getText().toString(),
          newPasswordField.getText().toString(), confirmPasswordField.getText().toString())) {
          // The constructor takes the new password before the old one, so the argument order
          // matters here.
          ChangePasswordRequest changePasswordRequest =
            new ChangePasswordRequest(userInfo.getAuth_key(), userInfo.getContact_id(),newPasswordField.getText().toString(),
              oldPasswordField.getText().toString(), new LanguageHelper(ChangePasswordActivity.this).getlanguage());
          presenter.postDataForChangePassword(changePasswordRequest);
        }
      } else {
        Toast.makeText(this, getResources().getString(R.string.no_active_network_text),
          Toast.LENGTH_SHORT).show();
      }
    }
  }

  /**
   * The keyboard is hidden from whichever view has focus, then focus is cleared on the touched
   * container; returning true consumes the touch.
   */
  @Override public boolean onTouch(View view, MotionEvent motionEvent) {
    InputMethodManager inputMethodManager =
      (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
    if (this.getCurrentFocus() != null && inputMethodManager != null) {
      inputMethodManager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 0);
    }
    view.clearFocus();
    return true;
  }

  /**
   * Ids 1, 10 and 11 use Montserrat, 2 uses Proxima Nova and any other id uses Gothic; the layouts
   * get the heavier face and the text fields the regular one.
   */
  public void setfont() {

    switch (new ApplicationIdHelper(this).getApplicationId()) {
      case 10:
      case 11:
      case 1:
        oldPasswordLayout.setTypeface(FontLoader.getFont(this,R.font.montserrat_semibold));
        confirmPasswordLayout.setTypeface(FontLoader.getFont(this,R.font.montserrat_semibold));
        newPasswordLayout.setTypeface(FontLoader.getFont(this,R.font.montserrat_semibold));
        oldPasswordField.setTypeface(FontLoader.getFont(this,R.font.montserrat_regular));
        confirmPasswordField.setTypeface(FontLoader.getFont(this,R.font.montserrat_regular));
        newPasswordField.setTypeface(FontLoader.getFont(this,R.font.montserrat_regular));
        break;
      case 2:
        oldPasswordLayout.setTypeface(FontLoader.getFont(this,R.font.proximanova_semibold));
        confirmPasswordLayout.setTypeface(FontLoader.getFont(this,R.font.proximanova_semibold));
        newPasswordLayout.setTypeface(FontLoader.getFont(this,R.font.proximanova_semibold));
        oldPasswordField.setTypeface(FontLoader.getFont(this,R.font.proximanova_regular));
        confirmPasswordField.setTypeface(FontLoader.getFont(this,R.font.proximanova_regular));
        newPasswordField.setTypeface(FontLoader.getFont(this,R.font.proximanova_regular));
        break;
      default:
        oldPasswordLayout.setTypeface(FontLoader.getFont(this,R.font.gothicb));
        confirmPasswordLayout.setTypeface(FontLoader.getFont(this,R.font.gothicb));
        newPasswordLayout.setTypeface(FontLoader.getFont(this,R.font.gothicb));
        oldPasswordField.setTypeface(FontLoader.getFont(this,R.font.gothic));
        confirmPasswordField.setTypeface(FontLoader.getFont(this,R.font.gothic));
        newPasswordField.setTypeface(FontLoader.getFont(this,R.font.gothic));
        break;
    }
  }


  @Override
  public void onBackPressed() {
    super.onBackPressed();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // The toolbar's up arrow (android.R.id.home) goes through onBackPressed, so it behaves like
    // the system back button.
    switch (item.getItemId()) {
      case android.R.id.home:
        onBackPressed();
        return true;

      default:
        return super.onOptionsItemSelected(item);
    }
  }


  /**
   * Each field gets its own ErrorClearingWatcher bound to its own layout. This is called from
   * onCreate after the layouts have been found.
   */
  public void addTextWatcher() {
    oldPasswordField.addTextChangedListener(new ErrorClearingWatcher(oldPasswordLayout));
    newPasswordField.addTextChangedListener(new ErrorClearingWatcher(newPasswordLayout));
    confirmPasswordField.addTextChangedListener(new ErrorClearingWatcher(confirmPasswordLayout));
  }
}
