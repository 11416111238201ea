/*
 * Opens WebViewActivity under Robolectric with three kinds of intent and checks the URL its
 * WebView was asked to load and the title its toolbar shows. Each open builds a fresh activity
 * through create, start and resume, so its views are ready to read. The offline test clears the
 * active network in the shadow ConnectivityManager before the activity is built. It then puts the
 * saved network back before pressing retry, so one activity is seen both offline and online.
 */
package com.zaldalor.webView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.zaldalor.quesada.R;
import com.zaldalor.testing.ServerTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class WebViewActivityTest extends ServerTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private WebViewActivity open(Intent intent) {
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    private static String title(WebViewActivity activity) {
        return ((TextView) activity.findViewById(R.id.title_toolbar)).getText().toString();
    }

    private static String page(WebViewActivity activity) {
        // The shadow records the last URL handed to loadUrl and fetches nothing, so null means the
        // activity never asked for a page.
        return shadowOf((WebView) activity.findViewById(R.id.common_website)).getLastLoadedUrl();
    }

    @Test
    public void eachExtraOpensItsPage() {
        // With no url extra, the FAQ page and the FAQ title are expected.
        WebViewActivity faq = open(new Intent(app, WebViewActivity.class));
        assertEquals("https://customer.service.example/app/faq/269/1", page(faq));
        assertEquals(app.getString(R.string.TAG_FAQ), title(faq));

        WebViewActivity order = open(new Intent(app, WebViewActivity.class).putExtra("url", "https://shop.example/order/7"));
        assertEquals("https://shop.example/order/7", page(order));
        assertEquals(app.getString(R.string.TAG_ORDER), title(order));

        // The gift-card flag changes only the title; the url extra is still loaded as given.
        WebViewActivity gift = open(new Intent(app, WebViewActivity.class).putExtra("url", "https://pay.example/card/301")
                .putExtra("isForGiftCardPay", true));
        assertEquals("https://pay.example/card/301", page(gift));
        assertEquals(app.getString(R.string.TAG_MANAGE_GIFT), title(gift));
    }

    @Test
    public void offlineShowsTheNoNetworkLayoutWhoseRetryLoadsThePage() {
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so that the same network can be restored for the retry.
        NetworkInfo online = manager.getActiveNetworkInfo();
        shadowOf(manager).setActiveNetworkInfo(null);
        WebViewActivity faq = open(new Intent(app, WebViewActivity.class));
        View noNetwork = faq.findViewById(R.id.web_view_no_network_layout);
        assertEquals(View.VISIBLE, noNetwork.getVisibility());
        assertNull(page(faq));

        shadowOf(manager).setActiveNetworkInfo(online);
        faq.findViewById(R.id.common_no_network_layout_retry_button).performClick();
        assertEquals(View.GONE, noNetwork.getVisibility());
        assertEquals("https://customer.service.example/app/faq/269/1", page(faq));
    }
}
