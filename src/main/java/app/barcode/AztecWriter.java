/*
 * Encodes text as an Aztec symbol and scales it into a bit matrix at least as large as the
 * requested size. encode reads the charset, error-correction percentage and layer count from the
 * hints, falling back to ISO-8859-1, 33 and 0, and passes them to encodeAztec. That method rejects
 * every format except AZTEC, encodes the text bytes with ZXing's Encoder and hands the symbol to
 * scaleMatrix. scaleMatrix enlarges each module by one whole-number factor and centres the result.
 */
package app.barcode;

import com.google.zxing.aztec.encoder.AztecCode;
import com.google.zxing.aztec.encoder.Encoder;

import com.google.zxing.common.BitMatrix;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import com.google.zxing.BarcodeFormat;
import barcode.BarcodeWriter;
import com.google.zxing.EncodeHintType;

public final class AztecWriter implements BarcodeWriter {

  private static BitMatrix encodeAztec(String contents,
                                             BarcodeFormat format,
                                             int width,
                                             int height,
                                             Charset charset,
                                             int eccPercent,
                                             int layers) {
    if (format != BarcodeFormat.AZTEC) {
      throw new IllegalArgumentException("Can only encode AZTEC, but got " + format);
    }
    // The text becomes bytes in the chosen charset before encoding, so any character that charset
    // cannot map is replaced by its substitute byte rather than failing.
    AztecCode aztec = Encoder.encode(contents.getBytes(charset), eccPercent, layers);
    return scaleMatrix(aztec, width, height);
  }

  private static BitMatrix scaleMatrix(AztecCode aztec, int width, int height) {
    BitMatrix input = aztec.getMatrix();
    if (input == null) {
      throw new IllegalStateException();
    }
    int inputWidth = input.getWidth();
    int inputHeight = input.getHeight();
    // The output never shrinks below the symbol itself: asking for 10x10 with a 15x15 symbol
    // yields 15x15 at factor 1.
    int outputWidth = Math.max(width, inputWidth);
    int outputHeight = Math.max(height, inputHeight);

    // One factor for both axes keeps modules square. Example: a 15x15 symbol in 100x80 gives
    // factor min(6, 5) = 5, a 75x75 image, left padding (100 - 75) / 2 = 12 and top padding (80 -
    // 75) / 2 = 2.
    int multiple = Math.min(outputWidth / inputWidth, outputHeight / inputHeight);
    int leftPadding = (outputWidth - (inputWidth * multiple)) / 2;
    int topPadding = (outputHeight - (inputHeight * multiple)) / 2;

    BitMatrix output = new BitMatrix(outputWidth, outputHeight);

    for (int inputY = 0, outputY = topPadding; inputY < inputHeight; inputY++, outputY += multiple) {
      for (int inputX = 0, outputX = leftPadding; inputX < inputWidth; inputX++, outputX += multiple) {
        // Only dark modules are painted as multiple-by-multiple blocks; the new matrix starts all
        // clear, so light modules and the padding stay unset.
        if (input.get(inputX, inputY)) {
          output.setRegion(outputX, outputY, multiple, multiple);
        }
      }
    }
    return output;
  }

  @Override
  public BitMatrix encode(String contents,
                                  BarcodeFormat format,
                                  int width,
                                  int height,
                                  Map<EncodeHintType,?> hints) {
    Charset charset = StandardCharsets.ISO_8859_1;
    int eccPercent = 33;
    int layers = 0;
    if (hints != null) {
      if (hints.containsKey(EncodeHintType.CHARACTER_SET)) {
        // Hint values are read through toString, so strings or other objects both work; an unknown
        // charset name or a non-numeric value throws from Charset.forName or Integer.parseInt.
        charset = Charset.forName(hints.get(EncodeHintType.CHARACTER_SET).toString());
      }
      if (hints.containsKey(EncodeHintType.ERROR_CORRECTION)) {
        eccPercent = Integer.parseInt(hints.get(EncodeHintType.ERROR_CORRECTION).toString());
      }
      if (hints.containsKey(EncodeHintType.AZTEC_LAYERS)) {
        layers = Integer.parseInt(hints.get(EncodeHintType.AZTEC_LAYERS).toString());
      }
    }
    return encodeAztec(contents, format, width, height, charset, eccPercent, layers);
  }

}
