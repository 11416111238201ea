/*
 * Pre-login screen where the user enters a phone number. If online, onCreate first asks for
 * merchant settings, which onSuccess stores in GlobalState. It then inflates the layout, styles it
 * by application id and wires the listeners. "Get started" validates the number, saves it as the
 * previous entry and sends a check-phone request through CheckPhonePresenter. The presenter's
 * callbacks route to AuthNavigator for phone login, password setup or registration. The saved
 * entry comes back as a tappable hint. The menu and online buttons fetch a redeem URL, which is
 * opened in WebViewActivity when valid, and the store button opens the store list.
 */
package com.zaldalor.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.textfield.TextInputLayout;
import com.zaldalor.Login.PhoneLogin.Model.CheckPhoneNoRequest;
import com.zaldalor.Register.VendorLocation;
import com.zaldalor.SearchedStore.RewardStoreMapAndListActivity;
import com.zaldalor.custom.ClickableViewPager;
import com.zaldalor.custom.ErrorClearingWatcher;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.pojo.ApiStatus;
import com.zaldalor.pojo.RegistrationRequest;
import com.zaldalor.pojo.UserAccount;
import com.zaldalor.pojo.UserInfo;
import com.zaldalor.quesada.R;
import com.zaldalor.webView.WebViewActivity;

import app.ui.callback.SetupPasswordView;
import app.dialog.LoadingDialog;
import app.merchant.MerchantSettingsClient;
import app.navigation.AuthNavigator;
import app.login2.CheckPhoneContract;
import app.login2.CheckPhonePresenter;
import app.promotion.model.CouponRedeemRequest;
import app.promotion.model.OrderNowInfo;
import app.promotion.presenter.RedeemUrlContract;
import app.promotion.presenter.RedeemUrlPresenter;
import app.request2.RequestType;
import app.util.ApplicationIdHelper;
import app.util.ClickableTextBuilder;
import app.util.LanguageHelper;
import app.util.NetworkChecker;
import app.util.PhoneFormatter;

import rules.RuleInitializer;

import app.checkuser.CheckUserPresenter;
import app.checkuser.CheckUserView;

import validation.PhoneValidator;

import preloginview.PreLoginCallback;

import font.FontLoader;

import redeemview.RedeemUrlView;

import merchant.MerchantResponse;

import json.JsonConverter;

import app.callback.MerchantCallback;

public class PreLoginActivity extends BaseActivity implements PreLoginCallback, SetupPasswordView, View.OnTouchListener, View.OnClickListener, MerchantCallback, RedeemUrlView {
	private EditText emailOrPhoneField;
	private TextView hintText;
	private RelativeLayout sliderLayout;
	private GlobalState globalState;
	private LinearLayout parentLayout;
	private TextView centerHintText;
	private RelativeLayout mainView;
	/**
	 * Only used to report onScreenPause from onPause.
	 */
	private CheckUserView screenTracker;
	private CheckPhoneContract phoneLoginPresenter;
	/**
	 * Null until showProgress first runs, which replaces it with a new dialog each time. Until
	 * then, dismissProgress has nothing to close.
	 */
	private LoadingDialog progressDialog;
	private TextInputLayout inputLayout;
	private ImageView backgroundImage;
	private RedeemUrlContract redeemUrlProvider;
	private NetworkChecker networkUtils;
	/**
	 * Assigned by both setFont and getapplicationID from the same helper, so both switches see the
	 * same id.
	 */
	private int applicationId;
	private Button getStartedButton;
	private Button viewMenuButton;
	private Button viewStoreButton;
	private TextView pageMessage;

	@SuppressLint("ClickableViewAccessibility")
	@Override
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	protected void onCreate(Bundle savedInstanceState) {

		// Below Android O the requested orientation is reset to unspecified, and this is done
		// before super.onCreate.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		}

		super.onCreate(savedInstanceState);
		globalState = GlobalState.instance;
		redeemUrlProvider = new RedeemUrlPresenter(this);
		networkUtils = new NetworkChecker(this);
		// The merchant request is sent before setContentView. Its onSuccess only writes to
		// GlobalState, so it does not depend on the views.
		if (new NetworkChecker(this).isNetworkAvailable()) {

			MerchantSettingsClient merchantClient = new MerchantSettingsClient(this);
			merchantClient.onGetMerchant(new VendorLocation("269", new LanguageHelper(this).getlanguage(), "", ""));

		} else {
			Toast.makeText(this, this.getResources().getString(R.string.activity_splash_network_not_available), Toast.LENGTH_LONG).show();
		}
		setContentView(R.layout.activity_pre_login);
		new RuleInitializer().createInitialRule(this, null);

		// If the stored valid user info parses to an account, finish() is requested. finish() only
		// schedules closing, so the rest of onCreate still runs and wires the views.
		UserAccount userInfo = new JsonConverter().fromJson(globalState.getValidUserInfo(), UserAccount.class);
		if (userInfo != null) {
			finish();
		}

		hintText = findViewById(R.id.show_hint);
		sliderLayout = findViewById(R.id.activity_pre_login_slider_view);
		backgroundImage = findViewById(R.id.prelogin_background);
		mainView = findViewById(R.id.activity_pre_login_main_view);
		centerHintText = findViewById(R.id.center_hint_text);
		viewMenuButton = findViewById(R.id.viewmenu_button);
		viewMenuButton.setOnClickListener(this);
		viewStoreButton = findViewById(R.id.viewstore_button);
		viewStoreButton.setOnClickListener(this);
		pageMessage = findViewById(R.id.activity_pre_login_page_message);
		pageMessage.setVisibility(View.GONE);
		ClickableViewPager viewPager = findViewById(R.id.viewPagerslider);
		LinearLayout tabLayout = findViewById(R.id.SliderDots);
		parentLayout = findViewById(R.id.activity_pre_login_parent_layout);
		parentLayout.setOnTouchListener(this);
		parentLayout.requestFocus();
		inputLayout = findViewById(R.id.activity_pre_login_text_input);
		emailOrPhoneField = findViewById(R.id.activity_pre_login_edittext);
		// The touch handler returns false, so the EditText still receives the touch for focus and
		// cursor placement.
		emailOrPhoneField.setOnTouchListener((v, event) -> onEmailOrPhoneTouch(v, event));
		emailOrPhoneField.setOnEditorActionListener((v, actionId, KeyEvent) -> onEmailOrPhoneEditorAction(v, actionId, KeyEvent));
		// The watcher is given inputLayout, the same layout that validatePhoneAndContinue puts its
		// errors on.
		emailOrPhoneField.addTextChangedListener(new ErrorClearingWatcher(inputLayout));
		getStartedButton = findViewById(R.id.activity_pre_login_get_started_button);
		getStartedButton.setOnClickListener(this);

		Button startOnline = findViewById(R.id.activity_pre_login_start_online_button);
		// Hidden at start but still wired. Its onClick branch sends the same redeem-URL request as
		// the view-menu button.
		startOnline.setVisibility(View.GONE);
		startOnline.setOnClickListener(this);
		hintText.setOnClickListener(this::onClick);
		screenTracker = new CheckUserPresenter(this);
		phoneLoginPresenter = new CheckPhonePresenter(this);

		// setFont runs before getapplicationID, and both of them branch on the application id.
		setFont();
		getapplicationID();
	}

	/**
	 * The keyboard is hidden first. The checks then run in order: empty text,
	 * PhoneValidator.isPhoneNo returning false, and validatePhoneNo returning true, each setting
	 * its own italic error. Only text that passes all three is saved to prefs, and it is saved
	 * before requestPhoneLogin checks the network.
	 */
	private void validatePhoneAndContinue() {
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		if (getCurrentFocus() != null && imm != null) {
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
		}

		if (emailOrPhoneField.getText().toString().length() == 0)
			inputLayout.setError(ClickableTextBuilder.getItalic(this.getResources().getString(R.string.Phone_emplty)));
		else if (!new PhoneValidator().isPhoneNo(emailOrPhoneField.getText().toString())) {
			inputLayout.setError(ClickableTextBuilder.getItalic(this.getResources().getString(R.string.Phone_invalid)));
		} else if (new PhoneValidator().validatePhoneNo(emailOrPhoneField.getText().toString())) {
			inputLayout.setError(ClickableTextBuilder.getItalic(this.getResources().getString(R.string.Phone_digits)));
		} else {
			globalState.setPreviousEmailOrPhonePrefs(emailOrPhoneField.getText().toString());
			requestPhoneLogin();
		}
	}

	@Override
	public void navigateToLogin(UserInfo userInfo) {
		RegistrationRequest request = new RegistrationRequest();
		// The typed field text goes into the request's email, together with the user id from the
		// response.
		request.setEmail(emailOrPhoneField.getText().toString()).setUser_id(userInfo.getUser_id());
		new AuthNavigator(this, request).openEmailLogin();
	}

	@Override
	public void navigateToRegister() {
		RegistrationRequest request = new RegistrationRequest();
		// Registration type 1 is used here, while the phone-number paths use type 2.
		request.setEmail(emailOrPhoneField.getText().toString()).setRegistration_type(1);
		new AuthNavigator(this, request).openRegistration();
	}

	@Override
	public void navigateToSetupPassword(RequestType requestType, UserInfo userInfo) {
		// CHECK_USER builds the request from the typed text and user id. CHECK_PHONE_NO copies the
		// country code, name and email from the response and the phone from the field, with type 2
		// and the valid flag set. Any other request type does nothing.
		switch (requestType) {
			case CHECK_USER:
				RegistrationRequest request1 = new RegistrationRequest();
				request1.setEmail(emailOrPhoneField.getText().toString()).setRegistration_type(1).setUser_id(userInfo.getUser_id());
				new AuthNavigator(this, request1).openSetupPassword();
				break;
			case CHECK_PHONE_NO:
				RegistrationRequest request = new RegistrationRequest();
				request.setCountry_code(userInfo.getCountry_code()).setFirst_name(userInfo.getFirst_name()).setEmail(userInfo.getEmail()).setPhone_no(emailOrPhoneField.getText().toString()).setRegistration_type(2)
						.setUser_id(userInfo.getUser_id()).setValid_phone_no(true);
				new AuthNavigator(this, request).openSetupPassword();
				break;
			default:
				break;
		}
	}

	private boolean onEmailOrPhoneEditorAction(TextView textView, int id, KeyEvent keyEvent) {
		// Only the send action triggers validation. The method returns true for every action id,
		// so all editor actions are consumed.
		if (id == EditorInfo.IME_ACTION_SEND) {
			hintText.setVisibility(View.GONE);
			validatePhoneAndContinue();
		}
		return true;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		if (hintText.getVisibility() == View.VISIBLE)
			hintText.setVisibility(View.GONE);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refreshes the hint on every resume, so a value saved by validatePhoneAndContinue appears
		// when the user returns to this screen.
		setEmailOrPhoneOnAutoComplete();
	}

	private boolean onEmailOrPhoneTouch(View view, MotionEvent event) {
		// The hint is shown only when a previous entry is stored. The method returns false, so the
		// touch is not consumed.
		if (this.globalState.getPreviousEmailOrPhonePrefs().length() > 0) {
			hintText.setVisibility(View.VISIBLE);
			emailOrPhoneField.requestFocus();
		}
		return false;
	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		Intent rewardLocationIntent;

		switch (v.getId()) {
			case R.id.activity_pre_login_get_started_button:
				if (networkUtils.isNetworkAvailable()) {
					validatePhoneAndContinue();
				} else {
					Toast.makeText(this, this.getResources().getString(R.string.no_active_network_text), Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.show_hint:
				// Copies the saved previous entry into the field and hides the hint.
				emailOrPhoneField.setText(hintText.getText().toString());
				hintText.setVisibility(View.GONE);
				break;
			case R.id.viewmenu_button:
				if (networkUtils.isNetworkAvailable()) {
					// The request has five null fields, the fixed id and the language. The answer
					// arrives in onRedeemUrlSuccess, or in onInvalidResponse under GET_REDEEM_URL.
					redeemUrlProvider.getRedeemUrl(new CouponRedeemRequest(null, null, null, null, null, "269", new LanguageHelper(this).getlanguage()));
				} else {

					Toast.makeText(this, getString(R.string.no_active_network_text), Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.viewstore_button:
				if (networkUtils.isNetworkAvailable()) {
					rewardLocationIntent = new Intent(this, RewardStoreMapAndListActivity.class);
					// The store screen receives FROMPRELOGIN set to true.
					rewardLocationIntent.putExtra("FROMPRELOGIN", true);
					this.startActivity(rewardLocationIntent);
				} else {

					Toast.makeText(this, getString(R.string.no_active_network_text), Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.activity_pre_login_start_online_button:
				if (networkUtils.isNetworkAvailable()) {
					redeemUrlProvider.getRedeemUrl(new CouponRedeemRequest(null, null, null, null, null, "269", new LanguageHelper(this).getlanguage()));
				} else {
					Toast.makeText(this, getString(R.string.no_active_network_text), Toast.LENGTH_SHORT).show();
				}
				break;
		}
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		if (getCurrentFocus() != null && imm != null) {
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
		}
		parentLayout.requestFocus();
		hintText.setVisibility(View.GONE);
		return true;
	}

	@Override
	public void onCheckPhoneNoSuccess(UserInfo userInfo) {

		// Unlike navigateToSetupPassword, the phone number here comes from the response rather
		// than from the field.
		RegistrationRequest request = new RegistrationRequest();
		request.setCountry_code(userInfo.getCountry_code()).setEmail(userInfo.getEmail())
				.setFirst_name(userInfo.getFirst_name()).setPhone_no(userInfo.getPhone_no()).setRegistration_type(2)
				.setUser_id(userInfo.getUser_id()).setValid_phone_no(true);
		new AuthNavigator(this, request).openPhoneLogin();
	}

	@Override
	public void onInvalidResponse(RequestType requestType, ApiStatus apiStatus) {
		switch (requestType) {

			// An invalid check-phone answer leads to registration with the typed phone and type 2.
			// Request types other than these two are ignored.
			case CHECK_PHONE_NO:
				RegistrationRequest request = new RegistrationRequest();
				request.setPhone_no(emailOrPhoneField.getText().toString()).setRegistration_type(2);
				new AuthNavigator(this, request).openRegistration();
				break;
			case GET_REDEEM_URL:
				Toast.makeText(getApplicationContext(), apiStatus.getMessage(), Toast.LENGTH_SHORT).show();
				break;

		}
	}


	@Override
	public void onServerNetworkIssue(RequestType requestType, ApiStatus apiStatus) {
		Toast.makeText(getApplicationContext(), apiStatus.getMessage(), Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(MerchantResponse merchantResponse) {
		// Both the client module codes and the merchant settings from the response are written to
		// GlobalState with the flag true.
		globalState.setModuleSetting(merchantResponse.getData().getClient_modules_codes(), true);
		globalState.setMerchantSetting(merchantResponse.getData().getMerchant_settings(), true);
	}


	@Override
	public void dismissProgress(RequestType requestType) {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}

	}

	@Override
	public void showProgress(RequestType requestType) {
		// Each call closes any earlier dialog and creates a new one. dismissProgress does nothing
		// before the first call.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		progressDialog = new LoadingDialog(this);
		progressDialog.show();
	}

	@Override
	public void onAuthFailure() {

	}


	@Override
	public void onPause() {
		super.onPause();
		// Called on every pause.
		screenTracker.onScreenPause();
	}

	private void requestPhoneLogin() {
		// The network is checked again here, since validatePhoneAndContinue can be reached from
		// the keyboard's send action without the button's check. The number is passed through
		// PhoneFormatter.formatToNumberOnly, while prefs keep the raw typed text.
		if (new NetworkChecker(this.getApplicationContext()).isNetworkAvailable()) {
			CheckPhoneNoRequest phoneRequest = new CheckPhoneNoRequest(
					null,
					null,
					new PhoneFormatter().formatToNumberOnly(emailOrPhoneField.getText().toString()),
					"269",
					new LanguageHelper(this).getlanguage());
			phoneLoginPresenter.request(phoneRequest);
		} else {
			Toast.makeText(this.getApplicationContext(), this.getResources().getString(R.string.no_active_network_text), Toast.LENGTH_SHORT).show();
		}
	}

	private void setFont() {

		ApplicationIdHelper applicationIdHelper = new ApplicationIdHelper(this);

		applicationId = applicationIdHelper.getApplicationId();
		// Fonts depend on the app flavour id
		switch (applicationId) {
			case 2:
				sliderLayout.setVisibility(View.GONE);
				pageMessage.setTypeface(FontLoader.getFont(PreLoginActivity.this, R.font.proximanova_regular));
				emailOrPhoneField.setTypeface(FontLoader.getFont(PreLoginActivity.this, R.font.proximanova_regular));
				inputLayout.setTypeface(FontLoader.getFont(PreLoginActivity.this, R.font.proximanova_semibold));
				break;
			case 1:
				sliderLayout.setVisibility(View.GONE);
				pageMessage.setTypeface(FontLoader.getFont(PreLoginActivity.this, R.font.montserrat_regular));
				emailOrPhoneField.setTypeface(FontLoader.getFont(PreLoginActivity.this, R.font.montserrat_regular));
				inputLayout.setTypeface(FontLoader.getFont(PreLoginActivity.this, R.font.montserrat_semibold));
				break;
			case 10:
				sliderLayout.setVisibility(View.GONE);
				pageMessage.setTypeface(FontLoader.getFont(PreLoginActivity.this, R.font.montserrat_regular));
				emailOrPhoneField.setTypeface(FontLoader.getFont(PreLoginActivity.this, R.font.montserrat_regular));
				inputLayout.setTypeface(FontLoader.getFont(PreLoginActivity.this, R.font.montserrat_bold));
				break;
			case 11:
				sliderLayout.setVisibility(View.GONE);
				pageMessage.setTypeface(FontLoader.getFont(PreLoginActivity.this, R.font.montserrat_regular));
				emailOrPhoneField.setTypeface(FontLoader.getFont(PreLoginActivity.this, R.font.montserrat_regular));
				inputLayout.setTypeface(FontLoader.getFont(PreLoginActivity.this, R.font.montserrat_bold));
				// For id 11 only, the menu button is hidden and the store button is narrowed.
				viewMenuButton.setVisibility(View.GONE);

				// The new LayoutParams replace the button's existing ones, so any layout
				// attributes set in XML for that button are dropped. The margins are given in
				// pixels, not dp.
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT
				);
				params.setMargins(200, 0, 200, 0);
				viewStoreButton.setLayoutParams(params);
				break;
			default:
				sliderLayout.setVisibility(View.GONE);
				pageMessage.setTypeface(FontLoader.getFont(PreLoginActivity.this, R.font.gothic));
				emailOrPhoneField.setTypeface(FontLoader.getFont(PreLoginActivity.this, R.font.gothic));
				inputLayout.setTypeface(FontLoader.getFont(PreLoginActivity.this, R.font.gothicb));
				break;
		}


	}

	public void setEmailOrPhoneOnAutoComplete() {
		// GlobalState.instance is the same singleton held in the globalState field.
		GlobalState global = GlobalState.instance;
		hintText.setText(global.getPreviousEmailOrPhonePrefs());
	}

	@SuppressLint("StringFormatMatches")
	public void getapplicationID() {
		ApplicationIdHelper applicationIdHelper = new ApplicationIdHelper(this);
		applicationId = applicationIdHelper.getApplicationId();
		// Background and welcome text depend on the app flavour id
		switch (applicationId) {
			case 1:
				mainView.setBackground(getResources().getDrawable(R.drawable.splash_launcher));
				// getString fills the resource's placeholder with the fixed name, and the result
				// is set as plain text.
				String htmlText1 = String.format(getResources().getString(R.string.get_started_secondary, "Cantina Sol"));
				centerHintText.setText(htmlText1);
				break;
			case 10:
				mainView.setBackground(getResources().getDrawable(R.drawable.brioche_prelogin_background));
				String htmlText2 = String.format(getResources().getString(R.string.get_started_secondary, "Cantina Sol"));
				centerHintText.setText(htmlText2);
				break;
			case 11:
				mainView.setBackground(getResources().getDrawable(R.drawable.michel_prelogin_background));
				String htmlText3 = String.format(getResources().getString(R.string.get_started_secondary, "Cantina Sol"));
				centerHintText.setText(htmlText3);
				break;
			default:
				mainView.setBackground(null);
				backgroundImage.setVisibility(View.GONE);
				String htmlText_default = String.format(getResources().getString(R.string.get_started_txt, "Cantina Sol"));
				centerHintText.setText(htmlText_default);
		}
	}

	@Override
	public void onRedeemUrlSuccess(OrderNowInfo orderNowInfo) {
		// The URL opens only when it is non-null, non-empty and matches Patterns.WEB_URL.
		// Otherwise a toast reports an invalid URL.
		if (orderNowInfo.getOrderNowUrl() != null && !orderNowInfo.getOrderNowUrl().isEmpty()
				&& Patterns.WEB_URL.matcher(orderNowInfo.getOrderNowUrl()).matches()) {
			Intent intent = new Intent(this, WebViewActivity.class);
			intent.putExtra("url", orderNowInfo.getOrderNowUrl());
			startActivity(intent);
		} else {
			Toast.makeText(this, getString(R.string.invalid_url), Toast.LENGTH_SHORT).show();
		}
	}
}
