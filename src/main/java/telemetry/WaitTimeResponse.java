/*
 * Reads a JSON object and returns the first nextRequestWaitMillis field it finds, wrapped as a
 * WaitTimeResponseImpl.
 */
package telemetry;

import android.util.JsonReader;
import android.util.JsonToken;

import java.io.IOException;
import java.io.Reader;

public abstract class WaitTimeResponse {
	public static WaitTimeResponse parse(Reader reader) throws IOException {
		JsonReader jsonReader = new JsonReader(reader);

		try {
			jsonReader.beginObject();
			while (jsonReader.hasNext()) {
				String nextName = jsonReader.nextName();
				if  (nextName.equals("nextRequestWaitMillis")) {
					// The value may be quoted or numeric. A quoted "5000" goes through
					// Long.parseLong, which throws NumberFormatException on non-digit text.
					if (jsonReader.peek() == JsonToken.STRING) {
						long nextRequestWaitMillis = Long.parseLong(jsonReader.nextString());
						return new WaitTimeResponseImpl(nextRequestWaitMillis);
					}
					else {
						long nextRequestWaitMillis = jsonReader.nextLong();
						return new WaitTimeResponseImpl(nextRequestWaitMillis);
					}
				}
				else {
					// Any other field, including a nested object or array, is skipped whole.
					jsonReader.skipValue();
				}
			}
			// Reached only when the object ends without the field.
			throw new IOException("Response is missing nextRequestWaitMillis field.");
		} finally {
			// Runs on return and on error, and closing the JsonReader also closes the underlying
			// Reader.
			jsonReader.close();
		}
	}

	abstract public long getNextRequestWaitMillis();
}
