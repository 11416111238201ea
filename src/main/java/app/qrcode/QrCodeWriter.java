/*
 * Encodes a string as a QR code scaled into a BitMatrix at least as large as requested. encode
 * checks its arguments and reads the error-correction level and margin from the hints, defaulting
 * to L and 4 modules. It then lets the ZXing Encoder build the module matrix. renderBitMatrix
 * picks the largest whole scale that fits the matrix plus quiet zone, centres it, and fills one
 * square per dark module.
 */
package app.qrcode;

import com.google.zxing.common.BitMatrix;

import com.google.zxing.qrcode.encoder.ByteMatrix;
import com.google.zxing.qrcode.encoder.Encoder;
import com.google.zxing.qrcode.encoder.QRCode;

import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import com.google.zxing.BarcodeFormat;
import barcode.BarcodeWriter;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;

import java.util.Map;

public final class QrCodeWriter implements BarcodeWriter {
    private static BitMatrix renderBitMatrix(QRCode code, int width, int height, int quietZone) {
        ByteMatrix matrix = code.getMatrix();
        if (matrix != null) {
            int matrixWidth = matrix.getWidth();
            int matrixHeight = matrix.getHeight();
            // The quiet zone is added on both sides; a 21-module matrix with quietZone 4 needs at
            // least 29 cells across.
            int qrWidth = matrixWidth + (quietZone << 1);
            int qrHeight = matrixHeight + (quietZone << 1);
            width = Math.max(width, qrWidth);
            height = Math.max(height, qrHeight);
            // The scale is a whole number, so leftover pixels become padding: for 200x200,
            // multiple is 200/29 = 6 and leftPadding is (200-126)/2 = 37. A request below 29,
            // including 0, is raised to 29, giving multiple 1 and padding 4.
            int multiple = Math.min(width / qrWidth, height / qrHeight);
            int leftPadding = (width - (matrixWidth * multiple)) / 2;
            int topPadding = (height - (matrixHeight * multiple)) / 2;
            BitMatrix output = new BitMatrix(width, height);
            int outputX = leftPadding;
            int inputX = 0;
            int topPadding2 = topPadding;
            // Despite the names, inputX walks rows and inputY walks columns, matching
            // ByteMatrix.get(x, y) called as get(inputY, inputX).
            while (inputX < matrixHeight) {
                int outputY = outputX;
                int inputY = 0;
                while (inputY < matrixWidth) {
                    if (matrix.get(inputY, inputX) == 1) {
                        output.setRegion(outputY, topPadding2, multiple, multiple);
                    }
                    inputY++;
                    outputY += multiple;
                }
                inputX++;
                topPadding2 += multiple;
            }
            return output;
        }
        throw new IllegalStateException();
    }

    @Override
    public BitMatrix encode(String contents, BarcodeFormat format, int width, int height, Map<EncodeHintType, ?> hints) throws WriterException {
        if (contents.isEmpty()) {
            throw new IllegalArgumentException("Found empty contents");
        } else if (format != BarcodeFormat.QR_CODE) {
            throw new IllegalArgumentException("Can only encode QR_CODE, but got " + format);
        } else if (width < 0 || height < 0) {
            throw new IllegalArgumentException("Requested dimensions are too small: " + width + 'x' + height);
        } else {
            ErrorCorrectionLevel ecLevel = ErrorCorrectionLevel.L;
            int quietZone = 4;
            if (hints != null) {
                if (hints.containsKey(EncodeHintType.ERROR_CORRECTION)) {
                    // Hint values are read through toString, so an ErrorCorrectionLevel or its
                    // name both work. An unknown name throws IllegalArgumentException, and a
                    // non-numeric margin throws NumberFormatException.
                    ecLevel = ErrorCorrectionLevel.valueOf(hints.get(EncodeHintType.ERROR_CORRECTION).toString());
                }
                if (hints.containsKey(EncodeHintType.MARGIN)) {
                    quietZone = Integer.parseInt(hints.get(EncodeHintType.MARGIN).toString());
                }
            }
            return renderBitMatrix(Encoder.encode(contents, ecLevel, hints), width, height, quietZone);
        }
    }
}
