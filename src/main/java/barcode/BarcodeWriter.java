package barcode;

import matrix.BitMatrix;

import java.util.Map;

/**
 * Renders the contents in the given format and size as a BitMatrix.
 */
public interface BarcodeWriter {
	BitMatrix encode(String contents, BarcodeFormat format, int width, int height, Map<EncodeHintType, ?> hints)
	throws WriterException;
}
