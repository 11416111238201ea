/*
 * Shows the support contact screen, loads its content through SupportPresenter, and gets the
 * results back through the SupportView callbacks. onCreate creates the network checker, the
 * presenter and the loading dialog before initializeView, because initializeView uses them at once
 * to send the first request. A successful response fills in the title, email and dashed phone
 * number, and stores the raw email, phone and issue list in fields. The click handlers later read
 * those fields to open the dialer or to start SendEmailActivity. Failures swap the main view for a
 * no-network panel or a connection-issue panel, and each panel's retry control resends the same
 * request.
 */
package com.zaldalor.Support.SupportFragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.dialog.LoadingDialog;
import presenter.SupportPresenter;
import presenter.SupportPresenterImpl;
import app.request2.RequestType;
import app.support.SupportView;
import app.util.ApplicationIdHelper;
import app.util.LanguageHelper;
import app.util.NetworkChecker;
import app.util.SessionLogoutHelper;

import com.google.gson.Gson;
import com.zaldalor.Register.VendorLocation;
import com.zaldalor.Support.SendEmail.SendEmailActivity;
import com.zaldalor.Support.SupportFragment.Model.Issues;
import com.zaldalor.Support.SupportFragment.Model.SupportInfo;
import com.zaldalor.activity.BaseActivity;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.pojo.ApiStatus;
import com.zaldalor.pojo.UserInfo;
import com.zaldalor.pojo.UserAccount;
import com.zaldalor.quesada.R;

import java.util.ArrayList;
import java.util.List;

public class SupportActivity extends BaseActivity implements SupportView, View.OnClickListener {


    /**
     * Created in onCreate with this activity as its view; it answers through showProgress,
     * dismissProgress and the onX callbacks below.
     */
    private SupportPresenter presenter;
    private LoadingDialog progressDialog;

    private NetworkChecker networkUtil;

    private LinearLayout mainView, noNetworkLayout;
    private LinearLayout connectionIssueLayout;
    private TextView titleTextView, phoneTextView, emailTextView;


    /**
     * Matched in onRequestPermissionsResult to resume the call flow after the user answers the
     * CALL_PHONE prompt.
     */
    private static final int PERMISSION_REQUEST_CODE = 200;
    /**
     * Starts as an empty list and is replaced by the server's list on success; that list is null
     * if the response has no issue_type_list key.
     */
    private List<Issues> issues = new ArrayList<>();


    /**
     * Does nothing until a successful response has set phoneNumber. Without CALL_PHONE permission
     * it asks for it and returns, and onRequestPermissionsResult calls this method again with the
     * user's answer.
     */
    private void callPhone() {
        if (phoneNumber != null) {
            if (ContextCompat.checkSelfPermission(SupportActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(SupportActivity.this, new String[]{Manifest.permission.CALL_PHONE}, PERMISSION_REQUEST_CODE);
                return;
            }
            callDialog(phoneNumber);
        }
    }

    /**
     * Raw values from the last successful response; phoneNumber is kept without dashes so it can
     * be dialed.
     */
    private String email, phoneNumber;

    // Inserts dashes between digit groups, keeping a leading "+1 " country code.
    public String addDash(String phoneNo) {

        String countryCode = "";
        StringBuilder procdphoneNo = new StringBuilder();

        // Existing dashes are removed first, so an already formatted number such as 555-123-4567
        // is regrouped rather than double dashed.
        if (phoneNo.contains("-")) {
            phoneNo = phoneNo.replaceAll("-", "");
        }

        // String.replace removes every occurrence of "+1", not only a leading one, and the country
        // code is kept aside to be put back at the end.
        if (phoneNo.contains("+1")) {
            phoneNo = phoneNo.replace("+1", "");
            countryCode = "+1" + " ";
        }

        if (phoneNo.length() > 0) {
            for (int i = 0; i < phoneNo.length(); i++) {
                // A dash goes before every third character, except before the final one, so no
                // group of one digit is left at the end. Example: "+1-555-123-4567" becomes
                // "5551234567"; dashes go before index 3 and index 6, but index 9 is the last one,
                // so the result is "555-123-4567", and then "+1 555-123-4567". Seven digits
                // "1234567" give "123-4567".
                if (i > 0 && i % 3 == 0 && i != phoneNo.length() - 1) {
                    procdphoneNo = procdphoneNo.append("-").append(phoneNo.charAt(i));
                } else {
                    procdphoneNo = procdphoneNo.append(phoneNo.charAt(i));
                }
            }
        }

        // The country code is added only if some digits remain, so an input of just "+1" returns
        // an empty string.
        if (procdphoneNo.length() > 0) {
            procdphoneNo.insert(0, countryCode);
        }
        return procdphoneNo.toString();
    }


    /**
     * ACTION_DIAL opens the dialer with the number filled in; the user still has to press call.
     */
    public void callDialog(String number) {
        Intent callIntent = new Intent(Intent.ACTION_DIAL);
        callIntent.setData(Uri.parse("tel:" + number));
        startActivity(callIntent);
    }


    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
    }


    /**
     * The dialog must already exist; onCreate creates it before initializeView can trigger this.
     */
    @Override
    public void showProgress(RequestType value) {
        progressDialog.show();
        mainView.setVisibility(View.GONE);
    }

    /**
     * Also shows the main view again; the error callbacks below hide it once more when a request
     * fails.
     */
    @Override
    public void dismissProgress(RequestType value) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        mainView.setVisibility(View.VISIBLE);
    }

    /**
     * Both failure callbacks show the connection-issue panel, whose retry button is handled in
     * onClick.
     */
    @Override
    public void onInvalidResponse(RequestType type, ApiStatus apiStatus) {
        mainView.setVisibility(View.GONE);
        connectionIssueLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onServerNetworkIssue(RequestType type, ApiStatus apiStatus) {
        mainView.setVisibility(View.GONE);
        connectionIssueLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Tells the user, then clears the session through SessionLogoutHelper.
     */
    @Override
    public void onAuthFailure() {
        Toast.makeText(this, "Authentication Error", Toast.LENGTH_LONG).show();
        SessionLogoutHelper logoutHandler = new SessionLogoutHelper(this);
        logoutHandler.clearSession();
    }

    @Override
    public void onSupportResponseSuccess(SupportInfo object) {
        // A null payload is ignored, so the views keep whatever state they already had.
        if (object != null) {
            mainView.setVisibility(View.VISIBLE);
            titleTextView.setText(object.getSupport_message());

            // A null or empty email is shown as an empty string.
            String emailStr = "";
            if (object.getEmail() != null && object.getEmail().length() > 0) {
                if (object.getEmail() != null) {
                    emailStr = object.getEmail();
                }
            }
            emailTextView.setText(emailStr);

            // addDash would throw on null, so a missing phone number shows as blank instead.
            if (object.getPhone_no() != null) {
                phoneTextView.setText(addDash(object.getPhone_no()));
            } else {
                phoneTextView.setText("");
            }
            // The raw values are stored for the call and email buttons, and issues may become null
            // here.
            email = object.getEmail();
            phoneNumber = object.getPhone_no();
            issues = object.getIssue_type_list();
        }
    }


    /**
     * Finds the views, wires the click listeners and sends the first support request, or shows the
     * no-network panel when there is no connection. It needs networkUtil and presenter to be set
     * already.
     */
    public void initializeView() {
        mainView = (LinearLayout) findViewById(R.id.fragment_support_mainView);
        // These locals are the clickable RelativeLayout rows and hide the TextView fields of the
        // same names, which is why the fields are assigned through this further down.
        RelativeLayout emailTextView = (RelativeLayout) findViewById(R.id.fragment_support_email_layout);
        RelativeLayout phoneTextView = (RelativeLayout) findViewById(R.id.fragment_support_phone_layout);
        emailTextView.setOnClickListener(SupportActivity.this::onClick);
        phoneTextView.setOnClickListener(SupportActivity.this::onClick);
        noNetworkLayout = (LinearLayout) findViewById(R.id.fragment_support_no_network_layout);
        ImageView retryImage = (ImageView) findViewById(R.id.common_no_network_layout_retry_image);
        retryImage.setOnClickListener(this);
        Button retryBtn = (Button) findViewById(R.id.common_no_network_layout_retry_button);
        retryBtn.setOnClickListener(this);
        connectionIssueLayout = (LinearLayout) findViewById(R.id.fragment_support_connection_issue_layout);
        Button connectionBtn = (Button) findViewById(R.id.common_connection_issue_layout_retry_button);
        connectionBtn.setOnClickListener(this);
        titleTextView = (TextView) findViewById(R.id.fragment_support_title_textview);
        this.phoneTextView = (TextView) findViewById(R.id.fragment_support_phone);
        this.emailTextView = (TextView) findViewById(R.id.fragment_support_email);
        ImageView callButton = (ImageView) findViewById(R.id.fragment_support_call_button);
        callButton.setOnClickListener(this);
        ImageView emailButton = (ImageView) findViewById(R.id.fragment_support_email_button);
        emailButton.setOnClickListener(this);
        if (networkUtil.isNetworkAvailable()) {
            // The request arguments are a fixed id and the current language; the same request is
            // rebuilt in each retry branch of onClick.
            VendorLocation request = new VendorLocation("269", new LanguageHelper(this).getlanguage(),"","");
            presenter.request(request);
        } else {
            // Makes sure no loading dialog is left showing before the no-network panel appears.
            dismissProgress(RequestType.SUPPORT);
            noNetworkLayout.setVisibility(View.VISIBLE);
        }


    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fragment_support_call_button:
                callPhone();
                break;

            // Taps on the email and phone rows are received but do nothing.
            case R.id.fragment_support_email_layout:
                break;

            case R.id.fragment_support_phone_layout:

                break;

            case R.id.fragment_support_email_button:
                Intent intent = new Intent(SupportActivity.this, SendEmailActivity.class);
                // This amounts to: issues not null and either an email is set or the list is
                // non-empty. Example: with an empty email and an empty list, tapping the button
                // does nothing.
                if ((!TextUtils.isEmpty(email) && issues != null) || (issues != null && issues.size() > 0)) {
                    Bundle bundle = new Bundle();
                    // The cast holds for the initial ArrayList and for Gson's default List type.
                    // SendEmailActivity must read the "BUNDLE" extra with the keys "issueslist"
                    // and "email".
                    bundle.putParcelableArrayList("issueslist", (ArrayList<? extends Parcelable>) issues);
                    bundle.putString("email", email);
                    intent.putExtra("BUNDLE",bundle);
                    startActivity(intent);
                }

                break;


            // The retry button and the retry image run the same steps: show progress first, then
            // either hide the panel and resend, or keep the panel, hide progress and show a toast.
            case R.id.common_no_network_layout_retry_button:
                showProgress(RequestType.SUPPORT);
                if (networkUtil.isNetworkAvailable()) {
                    noNetworkLayout.setVisibility(View.GONE);
                    VendorLocation request = new VendorLocation("269", new LanguageHelper(this).getlanguage(),"","");
                    presenter.request(request);
                } else {
                    noNetworkLayout.setVisibility(View.VISIBLE);
                    dismissProgress(RequestType.SUPPORT);
                    String msg = getResources().getString(R.string.no_active_network_text);
                    Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.common_no_network_layout_retry_image:
                showProgress(RequestType.SUPPORT);
                if (networkUtil.isNetworkAvailable()) {
                    noNetworkLayout.setVisibility(View.GONE);
                    VendorLocation request = new VendorLocation("269", new LanguageHelper(this).getlanguage(),"","");
                    presenter.request(request);
                } else {
                    noNetworkLayout.setVisibility(View.VISIBLE);
                    dismissProgress(RequestType.SUPPORT);
                    String msg = getResources().getString(R.string.no_active_network_text);
                    Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
                }
                break;
            // Checks the network before showing progress; with no network only a toast appears and
            // the connection-issue panel stays.
            case R.id.common_connection_issue_layout_retry_button:
                if (networkUtil.isNetworkAvailable()) {
                    connectionIssueLayout.setVisibility(View.GONE);
                    showProgress(RequestType.SUPPORT);
                    VendorLocation request = new VendorLocation("269", new LanguageHelper(this).getlanguage(),"","");
                    presenter.request(request);
                } else {
                    String msg = getResources().getString(R.string.no_active_network_text);
                    Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
                }
                break;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_support);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView toolbarTitle = (AppCompatTextView) toolbar.findViewById(R.id.title_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(null);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Application ids 1, 2, 10 and 11 get ic_arrow_back as the up icon; every other id gets
        // ic_back_thestand.
        int appId = new ApplicationIdHelper(this).getApplicationId();

        if (appId == 1 || appId == 2 || appId == 10 || appId == 11)   {
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back);
        } else {
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_thestand);
        }
        toolbarTitle.setText(getResources().getString(R.string.TAG_SUPPORT));


        // These three must be created before initializeView, which uses networkUtil and presenter
        // and can call showProgress.
        networkUtil = new NetworkChecker(this);
        UserAccount userInfo  = new Gson().fromJson(GlobalState.instance.getValidUserInfo(),UserAccount.class);
        presenter = new SupportPresenterImpl(this, this);
        progressDialog = new LoadingDialog(this);
        initializeView();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow acts like the back button, and the item is still passed on to
        // super.
        if (item.getItemId() == android.R.id.home) {
            SupportActivity.this.onBackPressed();
        }
        return super.onOptionsItemSelected(item);


    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // An empty grantResults, as when the prompt is dismissed, counts as denied. On
                // grant, callPhone runs again, passes the check and opens the dialer.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    callPhone();
                } else {
                    Toast.makeText(SupportActivity.this, "Phone call permission denied..", Toast.LENGTH_SHORT).show();
                    // Even when permission is denied, the dialer still opens with the number,
                    // because ACTION_DIAL needs no permission.
                    if (phoneNumber != null) callDialog(phoneNumber);
                }
        }
    }
}
