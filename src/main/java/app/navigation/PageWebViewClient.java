package app.navigation;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zaldalor.progress.LoadingView;

import app.dialog.LoadingDialog;

/**
 * Keeps the pages in the given WebView and, once a page has loaded, hides the page's loading
 * view or dismisses the loading dialog (either may be null).
 */
public class PageWebViewClient extends WebViewClient {

    private final Context context;
    private final WebView webView;
    private final LoadingView loadingView;
    private final LoadingDialog loadingDialog;

    public PageWebViewClient(Context context, WebView webView, LoadingView loadingView, LoadingDialog loadingDialog) {
        this.context = context;
        this.webView = webView;
        this.loadingView = loadingView;
        this.loadingDialog = loadingDialog;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (loadingView != null)
            loadingView.setVisibility(View.GONE);
        if (loadingDialog != null && loadingDialog.isShowing())
            loadingDialog.dismiss();
    }
}
