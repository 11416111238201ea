/*
 * Shows a web page inside a WebView, with the address and toolbar title chosen from the launching
 * intent. A "url" extra together with "isForGiftCardPay" gives the gift title, a "url" extra alone
 * gives the order title, and no "url" extra loads a FAQ page picked by language. The page loads
 * only when a network is available; otherwise the no-network layout is shown and its retry button
 * calls loadWebPage. The FROM_ACCOUNT_VERIFICATION, FROM_ACTIVITY and store_id extras are kept in
 * fields so the toolbar home button can route to a specific screen instead of going back.
 */
package com.zaldalor.webView;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import com.zaldalor.SearchedStore.StoreDetailActivity;
import com.zaldalor.activity.BaseActivity;
import com.zaldalor.menu.MenuActivity;
import com.zaldalor.quesada.R;

import app.dialog.LoadingDialog;
import app.navigation.PageWebViewClient;
import app.util.LanguageHelper;
import app.util.NetworkChecker;
import app.util.ApplicationIdHelper;

public class WebViewActivity extends BaseActivity implements View.OnClickListener {


   private LoadingDialog loadingDialog;
  WebView webView;
    LinearLayout noNetworkLayout;
    Toolbar toolbar;
    AppCompatTextView titleText;
    /**
     * These empty or false defaults apply when the intent carries no FROM_ACCOUNT_VERIFICATION
     * extra.
     */
    String url = "";
    Boolean fromAccountVerification = false;
    String fromActivity = "";
    String storeId="";

 


    /**
     * Starts the load and shows the loading dialog. It then attaches PageWebViewClient, which is
     * handed the same dialog, and a chrome client that grants every resource listed in a page's
     * permission request.
     */
    private void loadWebPage() {
        webView.loadUrl(url);
        loadingDialog.show();
        webView.setWebViewClient(new PageWebViewClient(this, webView, null, loadingDialog));
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onPermissionRequest(final PermissionRequest request) {
                request.grant(request.getResources());
            }
        });

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.common_no_network_layout_retry_image:
            case R.id.common_no_network_layout_retry_button:
                // When the network is still missing, the tap does nothing and the no-network
                // layout stays visible.
                if (new NetworkChecker(this).isNetworkAvailable()) {
                    loadingDialog.show();
                    noNetworkLayout.setVisibility(View.GONE);
                    loadWebPage();
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        toolbar = findViewById(R.id.toolbar);
        titleText = toolbar.findViewById(R.id.title_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(null);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        int id = new ApplicationIdHelper(this).getApplicationId();

        if (id == 1 || id == 2 || id == 10 || id == 11)
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back);
        else
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_thestand);


        webView = findViewById(R.id.common_website);
        loadingDialog = new LoadingDialog(this);
        noNetworkLayout = findViewById(R.id.web_view_no_network_layout);
        Button retryNo = findViewById(R.id.common_no_network_layout_retry_button);
        retryNo.setOnClickListener(this);

        // The gift-card branch does not read store_id, so storeId stays empty there.
        if (getIntent().hasExtra("url") && getIntent().hasExtra("isForGiftCardPay")) {
            if (getIntent().hasExtra("FROM_ACCOUNT_VERIFICATION")) {
                fromAccountVerification = true;
                fromActivity = getIntent().getStringExtra("FROM_ACTIVITY");
            }
            url = getIntent().getStringExtra("url");
            Log.d("devgift", url);
            titleText.setText(getResources().getString(R.string.TAG_MANAGE_GIFT));
        } else if(getIntent().hasExtra("url"))
        {
            if (getIntent().hasExtra("FROM_ACCOUNT_VERIFICATION")) {
                fromAccountVerification = true;
                fromActivity = getIntent().getStringExtra("FROM_ACTIVITY");
                storeId = getIntent().getStringExtra("store_id");
            }
            url = getIntent().getStringExtra("url");
            Log.d("redeemurl", url);
            titleText.setText(getResources().getString(R.string.TAG_ORDER));
        }else {
            // Language 1 selects the FAQ address ending in /1; any other value selects the one
            // ending in /2.
            if (new LanguageHelper(this).getlanguage() == 1) {
                url = "https://customer.service.example/app/faq/269/1";
            } else {
                url = "https://customer.service.example/app/faq/269/2";
            }

            titleText.setText(getResources().getString(R.string.TAG_FAQ));
        }
        // Offline, no load starts, so the retry button is the only way to reach loadWebPage.
        if (new NetworkChecker(this).isNetworkAvailable()) {
            loadWebPage();

        } else {
            if (loadingDialog != null)
                loadingDialog.dismiss();
            noNetworkLayout.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // With FROM_ACCOUNT_VERIFICATION set, FROM_ACTIVITY "1" opens MenuActivity and "3" opens
        // StoreDetailActivity with the saved store id, so "42" is passed on as store_id "42".
        // FLAG_ACTIVITY_CLEAR_TOP removes the activities above an existing instance of the target.
        // Every other case goes back.
        if (id == android.R.id.home) {
            if (fromAccountVerification && fromActivity.equalsIgnoreCase("1")) {
                Intent intent = new Intent(this, MenuActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            } else if (fromAccountVerification && fromActivity.equalsIgnoreCase("3")) {
                Intent intent = new Intent(this, StoreDetailActivity.class);
                intent.putExtra("store_id", storeId);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            } else
                onBackPressed();
        }
        // The superclass result is returned even after the home case has been handled above.
        return super.onOptionsItemSelected(item);
    }
}
