/*
 * Full-screen camera scanner that returns the first barcode it decodes to the calling activity.
 * The ZBar view is built in onCreate. The camera and result handler start in onResume and stop in
 * onPause. handleResult logs the contents and format, passes the contents back under rewardCardNo
 * with result code 3, and finishes.
 */
package com.zaldalor.BarCodeScanner;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import me.dm7.barcodescanner.zbar.Result;
import me.dm7.barcodescanner.zbar.ZBarScannerView;

public class BarCodeScanner extends AppCompatActivity implements ZBarScannerView.ResultHandler {
    private ZBarScannerView scannerView;
    String logTag = "BarCodeResult";

    @Override
    public void handleResult(Result result) {
        Log.v(logTag, result.getContents());
        Log.v(logTag, result.getBarcodeFormat().getName());
        Intent intent = new Intent();
        intent.putExtra("rewardCardNo", result.getContents());
        // Callers must check for result code 3, not RESULT_OK.
        setResult(3, intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        scannerView = new ZBarScannerView(this);
        setContentView(scannerView);
    }

    @Override
    protected void onPause() {
        super.onPause();
        scannerView.stopCamera();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The handler is set again on every resume, before the camera starts.
        scannerView.setResultHandler(this);
        scannerView.startCamera();
    }
}
