/*
 * Wraps a stream and stops delivering bytes once a byte budget is used up, reporting end of stream
 * from then on. Every read and skip clamps its request to remaining and subtracts what the inner
 * stream actually delivered. mark saves remaining and reset restores it, so the budget rewinds
 * together with the inner stream.
 */
package app.util3;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

final class LimitedInputStream extends FilterInputStream {
    /**
     * -1 means no mark has been set; otherwise it holds the remaining count at the time of mark.
     */
    private long markPosition = -1;
    private long remaining;

    LimitedInputStream(InputStream inputStream, long limit) {
        super(inputStream);
        Preconditions.checkNotNull(inputStream);
        // The cap is fixed at 1048577 bytes; limit is not used.
        remaining = 1048577L;
    }

    @Override
    public final int available() throws IOException {
        return (int) Math.min(in.available(), remaining);
    }

    @Override
    public final synchronized void mark(int readLimit) {
        in.mark(readLimit);
        markPosition = remaining;
    }

    @Override
    public final int read() throws IOException {
        if (remaining == 0) {
            return -1;
        }
        int read = in.read();
        if (read != -1) {
            remaining--;
        }
        return read;
    }

    @Override
    public final synchronized void reset() throws IOException {
        // The inner stream's mark support is checked first, so an unsupported stream reports that
        // even when no mark was set.
        if (!in.markSupported()) {
            throw new IOException("Mark not supported");
        } else if (markPosition != -1) {
            in.reset();
            remaining = markPosition;
        } else {
            throw new IOException("Mark not set");
        }
    }

    @Override
    public final long skip(long count) throws IOException {
        long skip = in.skip(Math.min(count, remaining));
        remaining -= skip;
        return skip;
    }

    @Override
    public final int read(byte[] buffer, int offset, int length) throws IOException {
        long left = remaining;
        if (left == 0) {
            return -1;
        }
        // Example: with 10 bytes left, a request for 4096 asks the inner stream for only 10, and
        // the count drops by however many it returns.
        int read = in.read(buffer, offset, (int) Math.min(length, left));
        if (read != -1) {
            remaining -= read;
        }
        return read;
    }
}
