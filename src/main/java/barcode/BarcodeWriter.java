package barcode;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.Writer;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.Map;

/**
 * Renders the contents in the given format and size as a BitMatrix.
 */
public interface BarcodeWriter extends Writer {
	BitMatrix encode(String contents, BarcodeFormat format, int width, int height, Map<EncodeHintType, ?> hints)
	throws WriterException;

	// A zxing Writer, so the dispatcher holds these and zxing's one-D writers alike.
	@Override
	default BitMatrix encode(String contents, BarcodeFormat format, int width, int height) throws WriterException {
		return encode(contents, format, width, height, null);
	}
}
