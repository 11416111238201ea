/*
 * Picks a concrete writer for the requested barcode format and hands the encoding to it. A new
 * writer is built on every call, so no state carries over between calls. A format without a case
 * is rejected with IllegalArgumentException before anything is encoded.
 */
package barcode;

import app.barcode.AztecWriter;
import app.qrcode.QrCodeWriter;
import datamatrix.DataMatrixWriter;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.Writer;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.pdf417.PDF417Writer;

import com.google.zxing.oned.CodaBarWriter;
import com.google.zxing.oned.Code128Writer;
import com.google.zxing.oned.Code39Writer;
import com.google.zxing.oned.Code93Writer;
import com.google.zxing.oned.EAN13Writer;
import com.google.zxing.oned.EAN8Writer;
import com.google.zxing.oned.ITFWriter;
import com.google.zxing.oned.UPCAWriter;
import com.google.zxing.oned.UPCEWriter;

import java.util.Map;

public final class BarcodeEncoderDispatcher implements BarcodeWriter {

	@Override
	public BitMatrix encode(String contents, BarcodeFormat format, int width, int height, Map<EncodeHintType, ?> hints) throws WriterException {


		Writer encoder;
		// A null format fails here with NullPointerException, because switching on a null enum
		// does.
		switch (format) {
			case EAN_8:
				encoder = new EAN8Writer();
				break;
			case UPC_E:
				encoder = new UPCEWriter();
				break;
			case EAN_13:
				encoder = new EAN13Writer();
				break;
			case UPC_A:
				encoder = new UPCAWriter();
				break;
			// QR, Data Matrix and Aztec use writers imported from the app's own packages, while
			// the other formats use zxing's writers.
			case QR_CODE:
				encoder = new QrCodeWriter();
				break;
			case CODE_39:
				encoder = new Code39Writer();
				break;
			case CODE_93:
				encoder = new Code93Writer();
				break;
			case CODE_128:
				encoder = new Code128Writer();
				break;
			case ITF:
				encoder = new ITFWriter();
				break;
			case PDF_417:
				encoder = new PDF417Writer();
				break;
			case CODABAR:
				encoder = new CodaBarWriter();
				break;
			case DATA_MATRIX:
				encoder = new DataMatrixWriter();
				break;
			case AZTEC:
				encoder = new AztecWriter();
				break;
			default:
				throw new IllegalArgumentException("No encoder available for format " + format);
		}
		// The format and hints pass through unchanged. Hints may be null when the call comes
		// through BarcodeWriter's four-argument default.
		return encoder.encode(contents, format, width, height, hints);
	}
}
