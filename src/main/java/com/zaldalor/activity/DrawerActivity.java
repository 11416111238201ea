/*
 * Shows the signed-in user's rewards site in a WebView and keeps the account's verification data
 * in GlobalState up to date. onCreate builds a login URL from the stored contact id, auth key and
 * language, and loads it only if a network is available. The retry handler loads it again later.
 * Each onResume asks AccountVerificationRequester for verification, and the requester reports back
 * through showProgress, dismissProgress, onAccountVerified and the error callbacks. Pressing back
 * opens an exit confirmation whose OK closes the task, and the toolbar's menu items open the store
 * search or the menu screen.
 */
package com.zaldalor.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import com.zaldalor.SearchedStore.RewardStoreMapAndListActivity;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.dashboard.Model.AccountVerification;
import com.zaldalor.dashboard.Model.AuthParams;
import com.zaldalor.menu.MenuActivity;
import com.zaldalor.pojo.ApiStatus;
import com.zaldalor.pojo.UserAccount;
import com.zaldalor.quesada.R;

import account.AccountVerifiedView;

import app.dialog.ConfirmationDialog;
import app.dialog.LoadingDialog;
import app.dialog.OkButtonListener;
import app.navigation.PageWebViewClient;
import app.request2.RequestType;
import app.util.ApplicationIdHelper;
import app.util.LanguageHelper;
import app.util.NetworkChecker;
import app.util.SessionLogoutHelper;
import app.verify.AccountVerificationInteractor;
import app.verify.AccountVerificationRequester;

public class DrawerActivity extends BaseActivity implements View.OnClickListener, AccountVerifiedView, OkButtonListener {
	private GlobalState globalState;
	/**
	 * Read once in onCreate. onResume reuses this object, so a later change to the stored account
	 * is not seen by this screen.
	 */
	private UserAccount userInfo;
	private AccountVerificationInteractor verificationPresenter;
	private MenuItem searchMenuItem;
	LinearLayout noNetworkLayout;
	WebView webView;
	Toolbar toolbar;
	private ImageView toolbarImage;
	private LoadingDialog progressDialog;
	/**
	 * Stays empty until onCreate builds it. loadUrlInWebView reads it, so a retry reloads the same
	 * login URL.
	 */
	String url = "";
	AppCompatTextView titleText;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web_view);
		globalState = GlobalState.instance;
		userInfo = globalState.getUserInfo();
		setupToolbar();
		showTitleImg();
		webView = (WebView) findViewById(R.id.common_website);
		// The check is strictly greater than Lollipop, so third-party cookies are enabled only
		// from API 22 upward.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
			CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
		}
		verificationPresenter = new AccountVerificationRequester(this);
		progressDialog = new LoadingDialog(this);
		noNetworkLayout = (LinearLayout) findViewById(R.id.web_view_no_network_layout);
		Button retryButton = (Button) findViewById(R.id.common_no_network_layout_retry_button);
		retryButton.setOnClickListener(this);
		// The path carries a fixed id, the contact id, the auth key, the language and a trailing
		// 1. For contact 42, key "k" and language "en", the path ends /login/269/42/k/en/1.
		url = "https://customer.rewards.example/login/269/"+userInfo.getContact_id()+"/"+userInfo.getAuth_key()+"/"+new LanguageHelper(this).getlanguage()+"/1";
		// When offline, nothing is loaded and no dialog is shown. The retry handler in onClick is
		// the later path to loading.
		if (new NetworkChecker(this).isNetworkAvailable()) {
			loadUrlInWebView();
		}
	}

	private void setupToolbar() {
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		titleText = toolbar.findViewById(R.id.title_toolbar);
		toolbarImage = toolbar.findViewById(R.id.toolbar_img);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		ApplicationIdHelper helper = new ApplicationIdHelper(this);
		int applicationId = helper.getApplicationId();
		// Status bar, toolbar colour and home icon depend on the app flavour id
		switch (applicationId) {
			case 2:
				getWindow().setStatusBarColor(getResources().getColor(R.color.primary_Quesada));
				toolbar.setBackgroundColor(getResources().getColor(R.color.primary_Quesada));
				getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_hamburger_quesada);
				break;
			case 1:
				getWindow().setStatusBarColor(getResources().getColor(R.color.white));
				toolbar.setBackgroundColor(getResources().getColor(R.color.white));
				getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_hamburger);
				break;
			case 10:
				getWindow().setStatusBarColor(getResources().getColor(R.color.white));
				toolbar.setBackgroundColor(getResources().getColor(R.color.white));
				getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_hamburger);
				break;
			default:
				getWindow().setStatusBarColor(getResources().getColor(R.color.white));
				toolbar.setBackgroundColor(getResources().getColor(R.color.white));
				getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_hamburger_thestand);
				break;
		}

		// The title is cleared so that only the toolbar image that showTitleImg makes visible is
		// shown.
		getSupportActionBar().setTitle(null);
	}

	/**
	 * The client receives this same progressDialog, so the dialog shown here and the one the
	 * client handles are one object.
	 */
	private void loadUrlInWebView() {
		webView.loadUrl(url);
		progressDialog.show();
		webView.setWebViewClient(new PageWebViewClient(this, webView, null, progressDialog));
	}


	@Override
	public void onClick(View v) {
		// Both the retry button and the retry image go through the same branch, but only the
		// button is given this listener in onCreate.
		switch (v.getId()) {
			case R.id.common_no_network_layout_retry_button:
			case R.id.common_no_network_layout_retry_image:
				// While still offline, a tap does nothing and the no-network layout stays as it
				// is.
				if (new NetworkChecker(this).isNetworkAvailable()) {
					progressDialog.show();
					noNetworkLayout.setVisibility(View.GONE);
					loadUrlInWebView();
				}
				break;
		}
	}

	@Override
	public void showProgress(RequestType requestType) {
		progressDialog.show();
	}

	@Override
	public void dismissProgress(RequestType requestType) {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	public void showTitleImg() {
		titleText.setVisibility(View.GONE);
		toolbarImage.setVisibility(View.VISIBLE);
	}

	@Override
	public void onInvalidResponse(RequestType requestType, ApiStatus apiStatus) {
		Toast.makeText(this, apiStatus.getMessage(), Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onAuthFailure() {
		Toast.makeText(this, "Authentication Error", Toast.LENGTH_LONG).show();
		SessionLogoutHelper logoutHelper = new SessionLogoutHelper(this);
		logoutHelper.clearSession();
	}

	@Override
	public void onServerNetworkIssue(RequestType requestType, ApiStatus apiStatus) {
		Toast.makeText(this, apiStatus.getMessage(), Toast.LENGTH_SHORT).show();
	}

	/**
	 * super is never called, so back never leaves directly. The dialog gets this activity as its
	 * OkButtonListener, so confirming reaches okButtonClicked.
	 */
	@Override
	public void onBackPressed() {
		new ConfirmationDialog(this,this)
				.setupDialog(getResources().getString(R.string.exit),
						getResources().getString(R.string.confirmation_for_exit), getResources().getString(R.string.YES))
				.show();
	}

	@Override
	public void onAccountVerified(AccountVerification verification) {
		// A null result is ignored, and the previously stored preference values are kept.
		if (verification != null) {
			globalState.setIsAccountConfirmedPref(verification.getAccountConfirmed());
			globalState.setPrefsRewardCardId(verification.getReward_card_id());
			globalState.setPrefsRewardProgramId(verification.getReward_program_id());
			globalState.setBalancedPointPrefs(verification.getBalance_point());
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// This runs on every resume, including the first one right after onCreate, so verification
		// is requested each time the screen returns.
		requestVerification(new AuthParams(userInfo.getAuth_key(), userInfo.getContact_id(),
				"269", new LanguageHelper(this).getlanguage()));
	}


	public void requestVerification(AuthParams params) {
		if (new NetworkChecker(this).isNetworkAvailable()) {
			verificationPresenter.request(params);
		} else {
			// When offline, no request is made and any visible loading dialog is closed.
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
		}
	}


	@Override
	public void okButtonClicked() {
		finishAndRemoveTask();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_search, menu);
		searchMenuItem = menu.findItem(R.id.search);
		searchMenuItem.setVisible(true);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.search:
				Intent intentLocation = new Intent(this, RewardStoreMapAndListActivity.class);
				startActivity(intentLocation);
				break;
			// The home (hamburger) icon opens MenuActivity instead of navigating up. super is
			// still called for every item, and its result is returned.
			case android.R.id.home:
				Intent intent = new Intent(this, MenuActivity.class);
				startActivity(intent);
				break;
		}
		return super.onOptionsItemSelected(item);
	}

}
