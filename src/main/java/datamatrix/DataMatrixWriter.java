/*
 * Encodes a string as a Data Matrix barcode and renders it into a BitMatrix of the requested size.
 * encode checks its arguments and reads the hints, then runs zxing's high-level encoding, symbol
 * lookup, ECC200 error correction and module placement, in that order. buildSymbolMatrix wraps the
 * placed data bits in the edge patterns of each data region. scaleMatrix then enlarges the
 * finished symbol by a whole-number factor and centres it.
 */
package datamatrix;

import com.google.zxing.common.BitMatrix;

import com.google.zxing.datamatrix.encoder.ErrorCorrection;
import com.google.zxing.datamatrix.encoder.HighLevelEncoder;
import com.google.zxing.datamatrix.encoder.DefaultPlacement;
import com.google.zxing.datamatrix.encoder.SymbolInfo;
import com.google.zxing.datamatrix.encoder.SymbolShapeHint;

import com.google.zxing.qrcode.encoder.ByteMatrix;

import com.google.zxing.BarcodeFormat;
import barcode.BarcodeWriter;
import com.google.zxing.Dimension;
import com.google.zxing.EncodeHintType;

import java.util.Map;

public final class DataMatrixWriter implements BarcodeWriter {

  /**
   * Uses one integer scale for both axes so modules stay square, and centres the symbol. For
   * example, a 10x10 symbol at 45x30 gives scale min(4, 3) = 3, so the symbol fills 30x30, with
   * paddingX = (45 - 30) / 2 = 7 and paddingY = 0.
   */
  private static BitMatrix scaleMatrix(ByteMatrix matrix, int renderWidth, int renderHeight) {
    int matrixWidth = matrix.getWidth();
    int matrixHeight = matrix.getHeight();
    int outputWidth = Math.max(renderWidth, matrixWidth);
    int outputHeight = Math.max(renderHeight, matrixHeight);

    int scale = Math.min(outputWidth / matrixWidth, outputHeight / matrixHeight);

    int paddingX = (outputWidth - matrixWidth * scale) / 2;
    int paddingY = (outputHeight - matrixHeight * scale) / 2;

    BitMatrix output;


    // If either requested side is smaller than the symbol, that side's ratio is 1 and min forces
    // scale 1, so the output is the bare symbol at native size with no padding; a requested 0x0
    // also ends here.
    if (renderHeight < matrixHeight || renderWidth < matrixWidth) {
      output = new BitMatrix(matrixWidth, matrixHeight);
      paddingX = 0;
      paddingY = 0;
    } else {
      output = new BitMatrix(renderWidth, renderHeight);
    }


    output.clear();
    for (int inputY = 0, outputY = paddingY; inputY < matrixHeight; inputY++, outputY += scale) {

      for (int inputX = 0, outputX = paddingX; inputX < matrixWidth; inputX++, outputX += scale) {
        if (matrix.get(inputX, inputY) == 1) {
          // Each dark module becomes a filled scale-by-scale square at its padded output position.
          output.setRegion(outputX, outputY, scale, scale);
        }

      }
    }


    return output;
  }

  /**
   * Builds the full symbol from the placement's data-only grid by inserting edge rows and columns
   * around every data region, then scales the result to width x height.
   */
  private static BitMatrix buildSymbolMatrix(DefaultPlacement encoder, SymbolInfo symbol, int width, int height) {
    int symbolDataWidth = symbol.getSymbolDataWidth();
    int symbolDataHeight = symbol.getSymbolDataHeight();

    ByteMatrix matrix = new ByteMatrix(symbol.getSymbolWidth(), symbol.getSymbolHeight());

    // matrixY runs ahead of the data row y because edge rows are inserted. For one region with
    // matrixHeight 8, data rows 0..7 produce a top row, 8 data rows and a bottom row, so 10 rows
    // in all.
    int matrixY = 0;

    for (int y = 0; y < symbolDataHeight; y++) {
      // Fill the top edge with alternate 0 / 1
      int matrixX;
      // A new region starts every matrixHeight data rows. Its top row starts dark at x = 0.
      if ((y % symbol.matrixHeight) == 0) {
        matrixX = 0;
        for (int x = 0; x < symbol.getSymbolWidth(); x++) {
          matrix.set(matrixX, matrixY, (x % 2) == 0);
          matrixX++;

        }
        matrixY++;
      }
      // matrixX likewise runs ahead of x, by one left-edge and one right-edge column per region.
      matrixX = 0;
      for (int x = 0; x < symbolDataWidth; x++) {
        // Fill the left edge with full 1
        if ((x % symbol.matrixWidth) == 0) {
          matrix.set(matrixX, matrixY, true);
          matrixX++;

        }
        matrix.set(matrixX, matrixY, encoder.getBit(x, y));
        matrixX++;

        // Fill the right edge with alternate 0 / 1
        if ((x % symbol.matrixWidth) == symbol.matrixWidth - 1) {
          // The right edge alternates by the parity of the data row y, not of matrixY.
          matrix.set(matrixX, matrixY, (y % 2) == 0);
          matrixX++;

        }

      }
      matrixY++;

      // Fill the bottom edge with full 1
      if ((y % symbol.matrixHeight) == symbol.matrixHeight - 1) {
        matrixX = 0;
        for (int x = 0; x < symbol.getSymbolWidth(); x++) {
          matrix.set(matrixX, matrixY, true);
          matrixX++;

        }
        matrixY++;

      }
    }

    // The matrix holds the whole symbol by now; only scaling to the requested size remains.
    return scaleMatrix(matrix, width, height);

  }

  @Override
  public BitMatrix encode(String contents, BarcodeFormat format, int width, int height, Map<EncodeHintType, ?> hints) {


    // A null contents string fails here with a NullPointerException before any other check.
    if (contents.isEmpty()) {
      throw new IllegalArgumentException("Found empty contents");
    }

    if (format != BarcodeFormat.DATA_MATRIX) {
      throw new IllegalArgumentException("Can only encode DATA_MATRIX, but got " + format);
    }

    // Zero is allowed for either side; scaleMatrix then returns the symbol at native size.
    if (width < 0 || height < 0) {
      throw new IllegalArgumentException("Requested dimensions can't be negative: " + width + 'x' + height);
    }

    // Try to get force shape & min / max size
    SymbolShapeHint shape = SymbolShapeHint.FORCE_NONE;
    Dimension minSize = null;
    Dimension maxSize = null;

    // Hint values are cast directly, so a value of the wrong type for a key throws
    // ClassCastException; absent keys keep the defaults of no forced shape and no size limits.
    if (hints != null) {

      SymbolShapeHint requestedShape =
        (SymbolShapeHint) hints.get(EncodeHintType.DATA_MATRIX_SHAPE);
      if (requestedShape != null) {
        shape = requestedShape;
      }
      Dimension requestedMinSize = (Dimension) hints.get(EncodeHintType.MIN_SIZE);
      if (requestedMinSize != null) {
        minSize = requestedMinSize;
      }
      Dimension requestedMaxSize = (Dimension) hints.get(EncodeHintType.MAX_SIZE);
      if (requestedMaxSize != null) {
        maxSize = requestedMaxSize;
      }

    }

    //1. step: Data encodation
    String encoded = HighLevelEncoder.encodeHighLevel(contents, shape, minSize, maxSize);

    // 2. step: ECC generation
    SymbolInfo symbol = SymbolInfo.lookup(encoded.length(), shape, minSize, maxSize, true);
    // With its last argument true, lookup throws instead of returning null when no symbol fits the
    // codeword count within the shape and size limits.
    String codewords = ErrorCorrection.encodeECC200(encoded, symbol);

    // 3. step: Module placement in Matrix
    DefaultPlacement placement = new DefaultPlacement(codewords, symbol.getSymbolDataWidth(), symbol.getSymbolDataHeight());
    // place must run before buildSymbolMatrix, because that method reads every data bit through
    // getBit.
    placement.place();

    // 4. step: low-level encoding
    return buildSymbolMatrix(placement, symbol, width, height);


  }
}
