/*
 * Encodes a value into a writer that is passed in as a plain Object.
 */
package encoding;

import java.io.IOException;

public interface ValueEncoder<T> {
    void encode (Object value, Object writer) throws EncodeException, IOException;
}
