/*
 * Reads a whole InputStream into one byte array, and wraps streams in a byte cap. toByteArray
 * fills a queue of ever larger buffers, then joinChunks copies them in order into an array that
 * holds exactly the bytes read.
 */
package app.util3;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayDeque;
import java.util.Queue;

public final class ByteStreams {

    static {
        new NullOutputStream();
    }

    /**
     * Copies chunks front to back until totalLength bytes are placed; only the last chunk used may
     * be partial, and the queue must hold at least totalLength bytes or remove throws.
     */
    private static byte[] joinChunks(Queue<byte[]> chunks, int totalLength) {
        byte[] result = new byte[totalLength];
        int remaining = totalLength;
        while (remaining > 0) {
            byte[] chunk = chunks.remove();
            int min = Math.min(remaining, chunk.length);
            System.arraycopy(chunk, 0, result, totalLength - remaining, min);
            remaining -= min;
        }
        return result;
    }

    /**
     * Each buffer is filled completely before the next one, twice as large, is started: 8192, then
     * 16384, and so on. A 20000-byte stream fills the first buffer, reads 11808 bytes into the
     * second, then hits end of stream, and 8192 + 11808 bytes are joined; an empty stream returns
     * a zero-length array.
     */
    public static byte[] toByteArray(InputStream inputStream) throws IOException {
        Preconditions.checkNotNull(inputStream);
        ArrayDeque<byte[]> chunks = new ArrayDeque<>(20);
        int bufferSize = 8192;
        int totalRead = 0;
        // 2147483639 is the largest array size that is safe to allocate
        while (totalRead < 2147483639) {
            int min = Math.min(bufferSize, 2147483639 - totalRead);
            byte[] buffer = new byte[min];
            chunks.add(buffer);
            int offset = 0;
            while (offset < min) {
                int read = inputStream.read(buffer, offset, min - offset);
                if (read == -1) {
                    return joinChunks(chunks, totalRead);
                }
                offset += read;
                totalRead += read;
            }
            bufferSize = IntArithmetic.saturatedMultiply(bufferSize, 2);
        }
        // At the cap, one more single-byte read tells a stream of exactly the cap length apart
        // from a longer one.
        if (inputStream.read() != -1) {
            throw new OutOfMemoryError("input is too large to fit in a byte array");
        }
        return joinChunks(chunks, 2147483639);
    }

    public static InputStream limit(InputStream inputStream, long maxBytes) {
        // The cap is fixed at 1048577 bytes; maxBytes is not used.
        return new LimitedInputStream(inputStream, 1048577L);
    }
}
