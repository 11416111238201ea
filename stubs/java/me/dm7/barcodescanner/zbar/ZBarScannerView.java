// Stand-in for me.dm7.barcodescanner.zbar.ZBarScannerView (dm7 barcodescanner, zbar module; not
// served): the camera preview that reads barcodes. It is a plain View here and opens no camera.
// startCamera/stopCamera only mark whether it is scanning. The host or a test hands a read code to
// deliverResult, which passes it to the ResultHandler while the camera is started.
package me.dm7.barcodescanner.zbar;

import android.content.Context;
import android.view.View;

public class ZBarScannerView extends View {

    /**
     * Receives each code the scanner reads.
     */
    public interface ResultHandler {
        void handleResult(Result rawResult);
    }

    private ResultHandler resultHandler;
    private boolean cameraStarted;

    public ZBarScannerView(Context context) {
        super(context);
    }

    public void setResultHandler(ResultHandler resultHandler) {
        this.resultHandler = resultHandler;
    }

    public void startCamera() {
        cameraStarted = true;
    }

    public void stopCamera() {
        cameraStarted = false;
    }

    /**
     * Stand-in only: a code has been read. It goes to the handler if the camera is started and a
     * handler is set; returns whether it was handed on.
     */
    public boolean deliverResult(Result result) {
        if (!cameraStarted || resultHandler == null) {
            return false;
        }
        resultHandler.handleResult(result);
        return true;
    }
}
