/*
 * Lets a signed-in user send a support message. The issue list and email arrive in the starting
 * intent's bundle, the user picks an issue from a list dialog, and writes the message in a
 * separate dialog that can't be cancelled. The send button builds an EmailRequest and hands it to
 * SendEmailPresenterImpl, which answers through the SendEmailView callbacks: these show or dismiss
 * a loading dialog, clear the form on success, hide the layout on an invalid response, or clear
 * the session on an authentication failure. onCreate must finish before any click, since it fills
 * issues, email, userInfo and networkChecker, which onClick reads.
 */
package com.zaldalor.Support.SendEmail;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import app.dialog.LoadingDialog;
import app.dialog.WarningPopup;
import app.request2.RequestType;
import app.support2.SendEmailPresenter;
import app.support2.SendEmailPresenterImpl;
import app.util.ApplicationIdHelper;
import app.util.LanguageHelper;
import app.util.NetworkChecker;
import app.util.SessionLogoutHelper;

import com.zaldalor.Support.SendEmail.Model.EmailRequest;
import com.zaldalor.Support.SupportFragment.Model.Issues;
import com.zaldalor.activity.BaseActivity;
import com.zaldalor.adapter.IssuesAdapter;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.pojo.ApiStatus;
import com.zaldalor.pojo.UserInfo;
import com.zaldalor.pojo.UserAccount;
import com.zaldalor.quesada.R;

import json.JsonConverter;

import app.sendemail.SendEmailView;

import java.util.ArrayList;

public class SendEmailActivity extends BaseActivity implements SendEmailView, View.OnClickListener {
    RelativeLayout mainLayout;
    /**
     * Set to this activity in onCreate and used for dialogs, the adapter and the logout helper, so
     * those need onCreate to have run.
     */
    Context context;
    Button sendButton;
    EditText textToSend, issueField;
    /**
     * Replaced in onCreate by the list from the bundle; onIssueSelected relies on its positions
     * matching the rows IssuesAdapter shows.
     */
    ArrayList<Issues> issues = new ArrayList<>();
    SendEmailPresenter presenter;
    Toolbar toolbar;
    ImageView editIcon;
    AppCompatTextView titleToolbar;
    /**
     * Parsed in onCreate from GlobalState's stored user JSON; it supplies the contact id and auth
     * key for each request.
     */
    private UserAccount userInfo;
    /**
     * Issue type id sent with the request; it is "0" until an issue is picked, and goes back to
     * "0" after a successful send.
     */
    String issueId = "0";
    private String email;
    private LoadingDialog progressDialog;

    private NetworkChecker networkChecker;

    /**
     * Creates the presenter with this activity as its view and binds the widgets; textToSend gets
     * its click listener later in onCreate, once this method has assigned it.
     */
    private void initViews() {
        presenter = new SendEmailPresenterImpl(this);
        textToSend = findViewById(R.id.activity_send_email_edittext_text_to_send);
        sendButton = findViewById(R.id.activity_send_email_button);
        mainLayout = findViewById(R.id.activity_send_email_layout_main);
        issueField = findViewById(R.id.activity_send_email_issue_list);
        editIcon = findViewById(R.id.activity_send_email_edit);

        sendButton.setOnClickListener(this);
        issueField.setOnClickListener(this);
        editIcon.setOnClickListener(this);
    }

    @Override
    public void dismissProgress(RequestType requestType) {
        // The null check covers a dismiss that arrives before any showProgress call.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onAuthFailure() {
        Toast.makeText(this, "Authentication Error", Toast.LENGTH_LONG).show();
        // Uses the context field, which onCreate sets to this activity.
        new SessionLogoutHelper(context).clearSession();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        // Clicking the message field or the edit icon opens the message dialog rather than editing
        // in place.
        switch (view.getId()) {
            case R.id.activity_send_email_button:
                // When offline, only a toast is shown; no validation or request happens.
                if (networkChecker.isNetworkAvailable()) {
                    WarningPopup warning = new WarningPopup(this);
                    // The blank check trims, so a message of only spaces shows the warning instead
                    // of sending, while the request itself carries the untrimmed text.
                    if (!TextUtils.isEmpty(textToSend.getText().toString().trim())) {
                        // The email and issue id come from onCreate and onIssueSelected; the
                        // contact id and auth key come from the parsed user account.
                        EmailRequest emailRequest = new EmailRequest(email, issueId, textToSend.getText().toString(), userInfo.getContact_id(), userInfo.getAuth_key(), "269", new LanguageHelper(this).getlanguage());
                        presenter.request(emailRequest);
                    } else if (TextUtils.isEmpty(textToSend.getText().toString().trim())) {
                        warning.setUp(getResources().getString(R.string.support_response_validator));
                    }
                } else {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_active_network_text), Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.activity_send_email_edittext_text_to_send:
            case R.id.activity_send_email_edit:
                showFeedbackDialog();
                break;

            case R.id.activity_send_email_issue_list:
                // Built anew on each click, listing the issues passed in the bundle.
                AlertDialog dialog = new AlertDialog.Builder(context)
                        .setTitle(getResources().getString(R.string.please_select_issue))
                        .create();
                View view1 = getLayoutInflater().inflate(R.layout.drop_down_issues, null);
                dialog.setView(view1);
                dialog.setCancelable(true);
                ListView listView = view1.findViewById(R.id.listView1);
                listView.setAdapter(new IssuesAdapter(context, issues));
                // The dialog is passed along so that picking a row also closes it.
                listView.setOnItemClickListener((parent, view123, position, id1) -> onIssueSelected(dialog, parent, view123, position, id1));
                dialog.show();
                break;
        }
    }

    /**
     * Shows the chosen name and keeps its id for the request.
     */
    private void onIssueSelected(AlertDialog dialog, AdapterView parent, View view123, int position, long id) {
        issueField.setText(issues.get(position).getIssue_name());
        issueId = issues.get(position).getIssue_type_id();
        dialog.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_email);

        toolbar = findViewById(R.id.toolbar);
        titleToolbar = toolbar.findViewById(R.id.title_toolbar);
        setSupportActionBar(toolbar);
        // Clears the default action bar title; the text goes in the toolbar's own title view
        // instead.
        getSupportActionBar().setTitle(null);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        int applicationId = new ApplicationIdHelper(this).getApplicationId();
        // Application ids 1, 2, 10 and 11 get the standard back arrow; every other id gets the
        // alternate drawable.
        if (applicationId != 1 && applicationId != 2 && applicationId != 10 && applicationId != 11) {
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_thestand);
        } else {
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back);
        }
        titleToolbar.setText("Support");
        context = this;
        JsonConverter jsonConverter = new JsonConverter();
        GlobalState globalState = GlobalState.instance;
        // Issues and email come from the bundle stored under "BUNDLE" in the starting intent.
        Bundle b = getIntent().getBundleExtra("BUNDLE");
        issues = b.getParcelableArrayList("issueslist");
        email = b.getString("email");
        userInfo = jsonConverter.fromJson(globalState.getValidUserInfo(), UserAccount.class);
        networkChecker = new NetworkChecker(this);
        // initViews must run before the next two lines, because it assigns mainLayout and
        // textToSend.
        initViews();
        mainLayout.setVisibility(View.VISIBLE);
        textToSend.setOnClickListener(this);
    }

    @Override
    public void onInvalidResponse(RequestType requestType, ApiStatus apiStatus) {
        // Hiding the main layout takes the form off the screen after a response the presenter
        // reports as invalid.
        mainLayout.setVisibility(View.GONE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSendEmailSuccess(RequestType requestType, ApiStatus apiStatus) {
        // Shows the server's message, then clears the text, the chosen issue and issueId so the
        // next message starts blank.
        Toast.makeText(context, apiStatus.getMessage(), Toast.LENGTH_SHORT).show();
        issueField.setText("");
        textToSend.setText("");
        issueId = "0";
    }

    @Override
    public void showProgress(RequestType requestType) {
        // Each call closes any earlier dialog, then creates a new one and overwrites the reference.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        progressDialog = new LoadingDialog(this);
        progressDialog.show();
    }

    private void applyFeedbackText(EditText feedbackEditText, AlertDialog feedbackDialog, DialogInterface dialogInterface, int i) {
        // Copies the trimmed dialog text into the message field; Cancel leaves that field as it
        // was.
        textToSend.setText(feedbackEditText.getText().toString().trim());
        feedbackDialog.dismiss();
    }

    /**
     * Opens a dialog prefilled with the current message, with the cursor at its end. Because it
     * can't be cancelled, only Cancel or Done closes it, and only Done changes textToSend.
     */
    private AlertDialog showFeedbackDialog() {
        AlertDialog feedbackDialog = new AlertDialog.Builder(context)
                .setTitle(getResources().getString(R.string.email_message))
                .create();
        View feedbackView = View.inflate(context, R.layout.dialog_feedback_message, null);
        EditText editText = feedbackView.findViewById(R.id.dialog_feedback_message_edittext);
        editText.setHint(getResources().getString(R.string.activity_send_email_edittext_hint));
        editText.hasFocus();
        // Whenever the editor gains focus, the dialog window is set to keep the soft keyboard
        // visible.
        editText.setOnFocusChangeListener((view, hasFocus1) -> onFeedbackFocusChange(feedbackDialog, view, hasFocus1));
        editText.setText(textToSend.getText().toString());
        editText.setSelection(editText.getText().length());
        feedbackDialog.setView(feedbackView);
        feedbackDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getResources().getString(R.string.cancel_button_text), (dialogInterface, i) -> dismissDialog(feedbackDialog, dialogInterface, i));

        feedbackDialog.setButton(DialogInterface.BUTTON_POSITIVE, this.getResources().getString(R.string.Dialog_done), (dialogInterface, i) -> applyFeedbackText(editText, feedbackDialog, dialogInterface, i));

        feedbackDialog.setCancelable(false);
        feedbackDialog.show();
        return feedbackDialog;
    }

    private static void dismissDialog(AlertDialog feedbackDialog, DialogInterface dialogInterface, int i) {
        feedbackDialog.dismiss();
    }

    private static void onFeedbackFocusChange(AlertDialog feedbackDialog, View view, boolean hasFocus1) {
        if (hasFocus1) {
            feedbackDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }
}
