/*
 * Supplies one shared exception with an empty stack trace, or a new instance when
 * BarcodeException's captureStackTrace flag is set.
 */
package barcode;

public final class CachedBarcodeException extends BarcodeException {
    private static final CachedBarcodeException instance=new CachedBarcodeException();
    static {
        instance.setStackTrace(BarcodeException.EMPTY_STACK_TRACE);
    }
    private CachedBarcodeException() {
    }
    public static CachedBarcodeException getFormatInstance() {
        return captureStackTrace ? new CachedBarcodeException() : instance;
    }
}
