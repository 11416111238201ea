package barcode;

/**
 * Base of the failures met while reading a barcode. zxing's own ReaderException cannot be
 * subclassed outside com.google.zxing, so this one stands in for it. Instances are shared and
 * carry no stack trace unless captureStackTrace is set.
 */
public abstract class BarcodeException extends Exception {

    protected static final boolean captureStackTrace = false;
    protected static final StackTraceElement[] EMPTY_STACK_TRACE = new StackTraceElement[0];

    BarcodeException() {
    }

    // A shared instance must not record the stack of the thread that first made it.
    @Override
    public final synchronized Throwable fillInStackTrace() {
        return null;
    }
}
