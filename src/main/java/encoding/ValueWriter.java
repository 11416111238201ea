/*
 * Chainable writer for string and boolean values, where each add returns a ValueWriter.
 */
package encoding;

import java.io.IOException;

public interface ValueWriter {
    ValueWriter add(String value) throws IOException, EncodeException;

    ValueWriter add(boolean value) throws IOException, EncodeException;
}
