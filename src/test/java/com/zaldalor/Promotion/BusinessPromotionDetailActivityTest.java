/*
 * Tests the promotion details screen for promotion 31. openPromotion registers Picasso's content
 * provider and stores merchant settings and a signed-in contact 101 with a phone number. It then
 * builds the screen from a PromotionNotificationRequest extra. Redeeming shows a dialog tagged
 * "dialog"; its code text and QR image are checked against the redemption the server saved. A
 * second test pauses and stops the screen while the code shows. It then advances the main looper's
 * clock by thirty minutes and resumes the screen, expecting the dialog to have closed.
 */
package com.zaldalor.Promotion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.google.gson.Gson;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.quesada.R;
import com.zaldalor.testing.ServerTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import app.promotion.model.PromotionNotificationRequest;
import merchant.MerchantSetting;

public class BusinessPromotionDetailActivityTest extends ServerTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The drawable must be a BitmapDrawable or the cast fails. Its pixels are copied row by row
     * into an array of width times height ints, with the stride equal to the width.
     * HybridBinarizer turns them into black and white for QRCodeReader, whose decode throws when
     * no QR code is found.
     */
    private static String readQr(ImageView image) throws Exception {
        Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
    }

    /** Opens promotion 31 for a signed-in user. */
    private ActivityController<BusinessPromotionDetailActivity> openPromotion() {
        // Picasso's provider is set up before the screen is built, so Picasso has a context when
        // the screen loads images.
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
        GlobalState.instance.setMerchantSetting(new Gson().fromJson(server.db.getAsJsonObject("merchant").get("merchant_settings"), MerchantSetting.class), true);
        GlobalState.instance.setValidUserInfo("{\"auth_key\":\"key101\",\"contact_id\":\"101\",\"phone\":\"6045550101\"}", 1);
        PromotionNotificationRequest request = new PromotionNotificationRequest("key101", "101", null, "31", "269", 1);
        Intent intent = new Intent(app, BusinessPromotionDetailActivity.class).putExtra("GetPromotionRequest", request);
        return Robolectric.buildActivity(BusinessPromotionDetailActivity.class, intent).setup();
    }

    @Test
    public void showsThePromotionAndRedeemsItAsAQrCode() throws Exception {
        BusinessPromotionDetailActivity activity = openPromotion().get();
        TextView name = activity.findViewById(R.id.promotion_name);
        waitFor(() -> name.getText().length() > 0);
        assertEquals("Taco Tuesday", name.getText().toString());
        assertEquals("Two tacos for the price of one.", ((TextView) activity.findViewById(R.id.promotion_description)).getText().toString());

        activity.findViewById(R.id.redeem_button).performClick();
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("dialog") != null);
        View code = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("dialog")).getView();
        // The first stored redemption is the one this click created, and it names promotion 31.
        String saved = server.all("redemptions").get(0).getAsJsonObject().get("redemption_code").getAsString();
        assertEquals("31", server.all("redemptions").get(0).getAsJsonObject().get("promotion_id").getAsString());
        // The dialog splits the saved code with a hyphen after its third character, so a code
        // ABC123 would read ABC-123. The QR image holds the saved code without the hyphen.
        assertEquals(saved.substring(0, 3) + "-" + saved.substring(3), ((TextView) code.findViewById(R.id.redeem_code)).getText().toString());
        assertEquals(saved, readQr(code.findViewById(R.id.qr_code_image)));
    }

    @Test
    public void theCodeClosesAtItsExpiryWhenTheAppWasAwayAtThatTime() {
        ActivityController<BusinessPromotionDetailActivity> controller = openPromotion();
        BusinessPromotionDetailActivity activity = controller.get();
        waitFor(() -> ((TextView) activity.findViewById(R.id.promotion_name)).getText().length() > 0);
        activity.findViewById(R.id.redeem_button).performClick();
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("dialog") != null);

        // The screen is paused, stopped and saved as Android does for a screen sent to the
        // background. The looper clock then moves on thirty minutes while it is stopped, so the
        // dialog has to close when the screen comes back.
        controller.pause().stop().saveInstanceState(new Bundle());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(30));
        controller.restart().resume();
        // Idling runs the work the screen posted while restarting and resuming, before the
        // dialog's absence is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("dialog"));
    }
}
