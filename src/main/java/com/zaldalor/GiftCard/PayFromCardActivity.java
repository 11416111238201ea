/*
 * Displays the chosen gift card number, received as the "data" extra, as a QR code sized to the
 * screen width. The back button, the toolbar home button and the done button all leave through
 * onBackPressed, which sets RESULT_OK so that GiftCardActivity reloads the cards.
 */
package com.zaldalor.GiftCard;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import app.util.ApplicationIdHelper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;

import com.zaldalor.activity.BaseActivity;
import com.zaldalor.quesada.R;

import encoder.BarcodeEncoder;

public class PayFromCardActivity extends BaseActivity implements View.OnClickListener {
    Toolbar toolbar;
    AppCompatTextView titleText;
    ImageView barCodeImage;
    Button doneButton;
    String cardNumber;


    /**
     * Every exit path ends here, so the caller always receives RESULT_OK with an empty intent,
     * whatever the user did on this screen.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        setResult(RESULT_OK,intent);
        super.onBackPressed();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_from_card);
        toolbar = (Toolbar)findViewById(R.id.toolbar);
        titleText = (AppCompatTextView)toolbar.findViewById(R.id.title_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(null);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ApplicationIdHelper applicationIdHelper = new ApplicationIdHelper(this);
        int appid = applicationIdHelper.getApplicationId();
        if(appid == 1 || appid == 2 ||appid == 10 ||appid == 11)
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back);
        else
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_thestand);

        titleText.setText("Pay From This Card");
        barCodeImage = findViewById(R.id.bar_code_image);
        doneButton = findViewById(R.id.done_button);
        doneButton.setOnClickListener(this);
        // Without the extra, cardNumber stays null, setQRCode is never called and the image stays
        // empty.
        if(getIntent().hasExtra("data")) {
            cardNumber = getIntent().getStringExtra("data");
            setQRCode();
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id)
        {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId())
        {
            case R.id.done_button:
                onBackPressed();
                break;
        }

    }

    /**
     * Strips the dashes from the card number before encoding, so "1234-5678" becomes "12345678".
     * The code is requested at the full screen width, and then a tenth of the width, by integer
     * division, is cropped from each side. Example: a width of 1080 gives an offset of 108, so a
     * 1080 by 1080 bitmap is cut to its centred 864 by 864 region.
     */
    public void setQRCode()
    {
        String qrInputText = cardNumber.replaceAll("-", "");
        //Find screen size
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;

        //Encode with a QR Code image
        BarcodeEncoder qrCodeEncoder = new BarcodeEncoder(qrInputText,
                null,
                "TEXT_TYPE",
                BarcodeFormat.QR_CODE.toString(),
                width);
        //This method returns the Bitmap for the QR code.
        Bitmap bitmap = null;
        try {
            bitmap = qrCodeEncoder.encodeAsBitmap();
            if(bitmap != null) {
                bitmap = Bitmap.createBitmap(bitmap, Math.round(width / 10), Math.round(width / 10), bitmap.getWidth() - (Math.round(width / 10) * 2), bitmap.getHeight() - (Math.round(width / 10) * 2));
            }
            barCodeImage.setImageBitmap(bitmap);
        } catch (WriterException e) {
            e.printStackTrace();
        }



    }
}
