/*
 * Shows a QR code in a dialog that closes itself after an expiry read from the merchant setting.
 * newInstance stores the redemption and a flag in the arguments bundle, and onCreate reads them
 * back. onViewCreated then uses the flag to encode either the user's QR prefix text or the
 * redemption code; the redemption code is also shown as text, with a hyphen after its third
 * character. onStart schedules the dismiss on the handler at closeAt and onStop removes it, so the
 * deadline set at the first start survives later stop and start cycles.
 */
package com.zaldalor.Promotion;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.zaldalor.custom.GlobalState;
import com.zaldalor.quesada.R;

import encoder.BarcodeEncoder;

import app.promotion.model.Redemption;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;

public class RedeemCodeDialogFragment extends DialogFragment {
    private Redemption redeemResponse;
    private ImageView qrCodeImage;
    private TextView redeemCodeText;
    /**
     * Read from the arguments in onCreate; onViewCreated unboxes it to choose between the prefix
     * code and the redemption code.
     */
    private Boolean isFromRedeemPointRule;
    private final Handler handle = new Handler();
    /**
     * Posted to handle by onStart and removed by onStop; when it runs, the dialog is dismissed.
     */
    private final Runnable closer = this::dismiss;
    /**
     * Uptime in milliseconds at which the dialog should close; 0 means no start has happened yet.
     */
    private long closeAt;

    /**
     * Encodes the QR prefix text from GlobalState's user info and crops a tenth of the screen
     * width from each edge, as setQRCode does, but sets no code text.
     */
    private void setPrefixQRCode() {
        GlobalState globalState = GlobalState.instance;
        String code = globalState.getUserInfo().getQrcode_prefix_text();

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;

        BarcodeEncoder barcodeEncoder = new BarcodeEncoder(code, null, "TEXT_TYPE", BarcodeFormat.QR_CODE.toString(), width);

        try {
            Bitmap bitmap = barcodeEncoder.encodeAsBitmap();
            if (bitmap != null)
                bitmap = Bitmap.createBitmap(bitmap, Math.round(width / 10), Math.round(width / 10), bitmap.getWidth() - (Math.round(width / 10) * 2), bitmap.getHeight() - (Math.round(width / 10) * 2));
            qrCodeImage.setImageBitmap(bitmap);

        } catch (WriterException e) {
            e.printStackTrace();
        }
    }

    public RedeemCodeDialogFragment() {
        // Required empty public constructor
    }

    /**
     * The values go into the arguments bundle rather than into fields, so the framework can
     * restore them when it recreates the fragment.
     */
    public static RedeemCodeDialogFragment newInstance(Redemption param1, Boolean params) {
        RedeemCodeDialogFragment fragment = new RedeemCodeDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable("redeem", param1);
        args.putBoolean("isfromRedeemPointRule", params);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            redeemResponse = (Redemption) getArguments().getSerializable("redeem");
            isFromRedeemPointRule = getArguments().getBoolean("isfromRedeemPointRule");
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_promotion_redeem, container, false);
    }

    @Override
    public void onResume() {
        // Centers the dialog window when the dialog has one.
        Window window = getDialog().getWindow();
        Point size = new Point();

        if (window != null) {
            window.getWindowManager().getDefaultDisplay().getSize(size);

            window.setGravity(Gravity.CENTER);
        }
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // With no dialog there is no window to animate, so nothing is scheduled.
        if (getDialog() == null) {
            return;
        }
        getDialog().getWindow().setWindowAnimations(R.style.dialog_animation_fade);

        // The merchant setting gives the expiry in minutes; the dialog closes itself after that
        int milis = Integer.parseInt(GlobalState.instance.getMerchantSetting().getExpiry_min_for_promotion()) * 60000;

        // An expiry of "5" gives 5 * 60000 = 300000 ms. A non-numeric setting makes parseInt throw
        // NumberFormatException. The first start fixes the closing time; a later start keeps it.
        if (closeAt == 0) {
            closeAt = SystemClock.uptimeMillis() + milis;
        }
        // postAtTime takes a time on the uptimeMillis clock; if the deadline has already passed
        // when the dialog restarts, the dismiss runs at once.
        handle.postAtTime(closer, closeAt);
    }

    @Override
    public void onStop() {
        // Closing after the state is saved would throw; onStart posts the close again.
        handle.removeCallbacks(closer);
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        qrCodeImage = (ImageView) view.findViewById(R.id.qr_code_image);
        redeemCodeText = (TextView) view.findViewById(R.id.redeem_code);
        TextView qrCodeText = (TextView) view.findViewById(R.id.qr_code_text);

        // The rule flag replaces the caption and encodes the user's prefix text; otherwise the
        // redemption code is encoded.
        if (isFromRedeemPointRule) {
            qrCodeText.setText("Scan this in-store to earn or redeem rewards. \nHaving trouble? \nOne of our staff will be happy to help.");
            setPrefixQRCode();
        } else {
            setQRCode();
        }

        super.onViewCreated(view, savedInstanceState);
    }

    public void setQRCode() {
        String code = redeemResponse.getRedemptionCode();
        // Splits the code after its third character for display only, so "ABC1234" shows as
        // "ABC-1234" while the QR holds "ABC1234". A code shorter than three characters makes
        // substring throw.
        String start = code.substring(0, 3);
        String last = code.substring(3, code.length());

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;

        BarcodeEncoder barcodeEncoder = new BarcodeEncoder(code, null, "TEXT_TYPE", BarcodeFormat.QR_CODE.toString(), width);

        try {
            Bitmap bitmap = barcodeEncoder.encodeAsBitmap();
            if (bitmap != null)
                bitmap = Bitmap.createBitmap(bitmap, Math.round(width / 10), Math.round(width / 10), bitmap.getWidth() - (Math.round(width / 10) * 2), bitmap.getHeight() - (Math.round(width / 10) * 2));
            qrCodeImage.setImageBitmap(bitmap);
            // The text is set only after encoding succeeds; a WriterException leaves it unset.
            redeemCodeText.setText(start + "-" + last);

        } catch (WriterException e) {
            e.printStackTrace();
        }

    }
}
