/*
 * Opens the new-offer screen as a push would, with a promotion id extra, and waits until
 * GetPromotionDetail has been received and the progress layout is hidden. The first test lays out
 * the offers list by hand so its rows exist, taps the first row and then each option on the sheet
 * it opens. Available stores shows a dialog fragment listing stores from a PromotionStores
 * request, view and redeem starts the promotion detail screen with a serialized request, and order
 * online starts a web view. The second test removes the first stored promotion, so the screen
 * shows its no-result layout.
 */
package com.zaldalor.offer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.zaldalor.Promotion.BusinessPromotionDetailActivity;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.quesada.R;
import com.zaldalor.testing.ServerTest;
import com.zaldalor.webView.WebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.promotion.model.PromotionNotificationRequest;

public class NewOfferActivityTest extends ServerTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void loggedIn() {
        // Robolectric does not create manifest content providers on its own, and the screen's
        // image loading depends on Picasso's provider.
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
        GlobalState.instance.setValidUserInfo("{\"auth_key\":\"key101\",\"contact_id\":\"101\"}", 1);
        GlobalState.instance.setIsAccountConfirmedPref(true);
    }

    private NewOfferActivity open(String promotionId) {
        Intent push = new Intent(app, NewOfferActivity.class).putExtra("promotion_id", promotionId);
        NewOfferActivity activity = Robolectric.buildActivity(NewOfferActivity.class, push).setup().get();
        // Both conditions are needed: the request alone can be seen before its answer is rendered,
        // and a hidden progress layout alone could belong to a screen that has not asked yet.
        waitFor(() -> server.received("GetPromotionDetail").size() == 1 && activity.findViewById(R.id.new_offer_promotion_progress_layout).getVisibility() == View.GONE);
        return activity;
    }

    /** Taps the offer's row and then an option of the sheet that opens. */
    private void choose(RecyclerView offers, int option) {
        // getChildAt(0) works only after the list has been measured and laid out, which the caller
        // does first; it taps the first row in the layout.
        offers.getChildAt(0).performClick();
        // The sheet is taken as the most recently shown dialog, and option is a view id inside it.
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(option).performClick();
    }

    @Test
    public void theOfferFromAPushOffersItsStoresRedeemingAndOrdering() {
        NewOfferActivity activity = open("31");
        RecyclerView offers = activity.findViewById(R.id.new_offer_promotion_recyclerview);
        assertEquals(2, offers.getAdapter().getItemCount());
        // The list is given a fixed 1080 by 3000 pixel size and laid out by hand so that it
        // creates its row views; otherwise getChildAt(0) in choose may find no row.
        offers.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        offers.layout(0, 0, 1080, 3000);

        choose(offers, R.id.available_stores);
        // The stores dialog comes as a fragment added under the tag "dialog", which may not be
        // attached straight after the tap, so the test waits for it.
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("dialog") != null);
        Dialog availableAt = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("dialog")).getDialog();
        // The stores list is the first child of the AlertDialog's custom view container.
        RecyclerView stores = (RecyclerView) ((android.view.ViewGroup) availableAt.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0);
        waitFor(() -> stores.getAdapter().getItemCount() == 1);
        // The promotion id reaches PromotionStores as a number, 31, although the push extra
        // carried it as the string "31".
        assertEquals(31, server.received("PromotionStores").get(0).get("promotion_id").getAsInt());
        stores.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        stores.layout(0, 0, 1080, 3000);
        assertEquals("Quesada Robson", ((TextView) stores.getChildAt(0).findViewById(R.id.recyclerview_store_list_name)).getText().toString());

        choose(offers, R.id.view_and_redeem);
        Intent details = shadowOf(app).getNextStartedActivity();
        assertEquals(BusinessPromotionDetailActivity.class.getName(), details.getComponent().getClassName());
        PromotionNotificationRequest request = (PromotionNotificationRequest) details.getSerializableExtra("GetPromotionRequest");
        // The request is turned into a Gson JSON tree so its promotion_id can be read without
        // relying on accessors of PromotionNotificationRequest.
        assertEquals("31", new Gson().toJsonTree(request).getAsJsonObject().get("promotion_id").getAsString());

        choose(offers, R.id.order_online);
        Intent[] web = new Intent[1];
        waitFor(() -> (web[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(WebViewActivity.class.getName(), web[0].getComponent().getClassName());
        // The web address must carry the offer's store, the logged-in contact 101 and promotion 31
        // as query parameters.
        assertTrue(web[0].getStringExtra("url").contains("store=11&contact=101&promotion=31"));
    }

    @Test
    public void withNoOfferItSaysSo() {
        // Removes the first entry of the server's promotions before the screen asks, so its detail
        // request finds no offer.
        server.all("promotions").remove(0);
        NewOfferActivity activity = open("0");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.new_offer_promotion_no_result_layout).getVisibility());
        assertEquals(app.getString(R.string.no_new_offer_tex), ((TextView) activity.findViewById(R.id.common_no_result_response)).getText().toString());
    }
}
