/*
 * Checks that a scanned code finishes the scanner activity with result code 3 and returns the
 * code's contents in the "rewardCardNo" extra.
 */
package com.zaldalor.BarCodeScanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import me.dm7.barcodescanner.zbar.BarcodeFormat;
import me.dm7.barcodescanner.zbar.Result;
import me.dm7.barcodescanner.zbar.ZBarScannerView;

@RunWith(RobolectricTestRunner.class)
public class BarCodeScannerTest {

    @Test
    public void aReadCodeGoesBackWithResultCode3() {
        BarCodeScanner activity = Robolectric.buildActivity(BarCodeScanner.class).setup().get();
        // The scanner view is the first child of the content frame. A hand-built Result is handed
        // to it below as a scan, and its true return is asserted along with the activity
        // finishing.
        ZBarScannerView scanner = (ZBarScannerView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        Result result = new Result();
        result.setContents("700000000555");
        result.setBarcodeFormat(new BarcodeFormat(128, "CODE128"));

        assertTrue(scanner.deliverResult(result));
        assertTrue(activity.isFinishing());
        assertEquals(3, shadowOf(activity).getResultCode());
        assertEquals("700000000555", shadowOf(activity).getResultIntent().getStringExtra("rewardCardNo"));
    }
}
