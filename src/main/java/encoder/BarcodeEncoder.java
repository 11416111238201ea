package encoder;

import android.graphics.Bitmap;
import android.os.Bundle;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.EnumMap;
import java.util.Map;

/**
 * Draws a code as a square bitmap with zxing. Only plain text ("TEXT_TYPE") is encoded; the bundle
 * is not read. The format is a zxing BarcodeFormat name, for example "QR_CODE". The bitmap is
 * dimension by dimension pixels, black on white, with zxing's default quiet zone.
 */
public class BarcodeEncoder {

    private final String contents;
    private final BarcodeFormat format;
    private final int dimension;

    public BarcodeEncoder(String data, Bundle bundle, String type, String format, int dimension) {
        this.contents = data;
        this.format = BarcodeFormat.valueOf(format);
        this.dimension = dimension;
    }

    /**
     * Returns null when there is nothing to encode.
     */
    public Bitmap encodeAsBitmap() throws WriterException {
        if (contents == null || contents.isEmpty()) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        BitMatrix result;
        try {
            result = new MultiFormatWriter().encode(contents, format, dimension, dimension, hints);
        } catch (IllegalArgumentException e) {
            // Unsupported format or contents
            return null;
        }
        int width = result.getWidth();
        int height = result.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            int offset = y * width;
            for (int x = 0; x < width; x++) {
                pixels[offset + x] = result.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
