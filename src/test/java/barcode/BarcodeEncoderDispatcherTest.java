/*
 * Checks that the dispatcher encodes one text as QR, Aztec and Data Matrix matrices. ZXing's
 * matching reader for each format must decode the matrix back to the same text.
 */
package barcode;

import static org.junit.Assert.assertEquals;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.Reader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.aztec.AztecReader;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.datamatrix.DataMatrixReader;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;

import java.util.Collections;

public class BarcodeEncoderDispatcherTest {

    /**
     * Paints set bits as opaque black and clear bits as opaque white into a row-major pixel array
     * (index y*w+x). It then decodes with the PURE_BARCODE hint, which tells ZXing the image holds
     * only an unrotated code with no surrounding noise.
     */
    private static String readBack(BitMatrix matrix, Reader reader) throws Exception {
        int w = matrix.getWidth(), h = matrix.getHeight();
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                pixels[y * w + x] = matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
            }
        }
        BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)));
        return reader.decode(bitmap, Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
    }

    @Test
    public void theTreesWritersEncodeTextThatReadsBack() throws Exception {
        BarcodeEncoderDispatcher dispatcher = new BarcodeEncoderDispatcher();
        String text = "REDEEM-4417-QUESADA";
        // Each format is decoded by its own reader at 200 by 200, so a matrix written in another
        // format would fail to read back.
        assertEquals(text, readBack(dispatcher.encode(text, BarcodeFormat.QR_CODE, 200, 200, null), new QRCodeReader()));
        assertEquals(text, readBack(dispatcher.encode(text, BarcodeFormat.AZTEC, 200, 200, null), new AztecReader()));
        assertEquals(text, readBack(dispatcher.encode(text, BarcodeFormat.DATA_MATRIX, 200, 200, null), new DataMatrixReader()));
    }
}
