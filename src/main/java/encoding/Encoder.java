/*
 * Encodes an object either into a supplied Writer or into a returned String.
 */
package encoding;

import java.io.IOException;
import java.io.Writer;

public interface Encoder
{
	void encode(Object object, Writer writer) throws IOException, EncodeException;

	String encode(Object object) throws EncodeException;
}
