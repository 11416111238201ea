/*
 * Checks that PayFromCardActivity turns the "data" extra, a dashed card number, into a QR image
 * that encodes the number without dashes, and that the done button sets RESULT_OK. The image is
 * decoded back with ZXing instead of comparing pixels, so only the encoded content matters, not
 * the image's size or colors.
 */
package com.zaldalor.GiftCard;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.zaldalor.quesada.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PayFromCardActivityTest {

    @Test
    public void showsTheCardNumberAsAQrCode() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayFromCardActivity.class).putExtra("data", "6000-0000-0000-0000-02");
        PayFromCardActivity activity = Robolectric.buildActivity(PayFromCardActivity.class, intent).setup().get();

        Bitmap bitmap = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.bar_code_image)).getDrawable()).getBitmap();
        // getPixels fills the array row by row with ARGB ints, the form RGBLuminanceSource reads;
        // its length must be width times height.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // HybridBinarizer reduces the luminance to black and white for the QR reader.
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)));
        // The decoded text has no dashes, although the extra passed in had them.
        assertEquals("600000000000000002", new QRCodeReader().decode(image).getText());

        activity.findViewById(R.id.done_button).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
