/*
 * Output stream that discards every byte written; the array forms still reject a null array with a
 * NullPointerException.
 */
package app.util3;

import java.io.OutputStream;

final class NullOutputStream extends OutputStream {
    @Override
    public final String toString() {
        return "ByteStreams.nullOutputStream()";
    }

    @Override
    public final void write(byte[] buffer, int offset, int length) {
        Preconditions.checkNotNull(buffer);
    }

    @Override
    public final void write(byte[] b) {
        Preconditions.checkNotNull(b);
    }

    @Override
    public final void write(int i) {
    }
}
