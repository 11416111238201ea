/*
 * Connects the app's Encoder, ObjectEncoder and MapWriter types to Firebase's JSON encoders.
 * Callers chain registerEncoder once for each class and then call build. Firebase's
 * EncodingException comes back out as the app's EncodeException, and a registered encoder's
 * EncodeException goes into Firebase as EncodingException.
 */
package jsonencoding;

import com.google.firebase.encoders.DataEncoder;
import com.google.firebase.encoders.EncodingException;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.json.JsonDataEncoderBuilder;

import java.io.IOException;
import java.io.Writer;

import encoding.EncodeException;
import encoding.Encoder;
import encoding.MapWriter;
import encoding.ObjectEncoder;

/**
 * Builds a JSON Encoder from encoders registered per class. The JSON itself is written by
 * Firebase's JsonDataEncoderBuilder; each registered encoder writes its fields through a MapWriter
 * over Firebase's context. Lookup is by the exact class of the value.
 */
public final class JsonEncoderBuilder {
	private final JsonDataEncoderBuilder builder = new JsonDataEncoderBuilder();

	public <T> JsonEncoderBuilder registerEncoder(Class<T> type, final ObjectEncoder<? super T> encoder) {
		// The cast chooses Firebase's ObjectEncoder for the lambda, since the app's ObjectEncoder
		// has the same simple name. Each call wraps its own context in a new ContextWriter.
		builder.registerEncoder(type, (com.google.firebase.encoders.ObjectEncoder<T>) (value, context) -> {
			try {
				encoder.encode(value, new ContextWriter(context));
			} catch (EncodeException e) {
				// Firebase's callback can throw only its own declared exception types, so the
				// app's exception is converted, keeping its message and cause.
				throw new EncodingException(e.getMessage(), e);
			}
		});
		return this;
	}

	public Encoder build() {
		final DataEncoder dataEncoder = builder.build();
		return new Encoder() {
			@Override
			public void encode(Object object, Writer writer) throws IOException, EncodeException {
				try {
					dataEncoder.encode(object, writer);
				} catch (EncodingException e) {
					throw new EncodeException(e.getMessage(), e);
				}
			}

			@Override
			public String encode(Object object) throws EncodeException {
				try {
					return dataEncoder.encode(object);
				} catch (EncodingException e) {
					throw new EncodeException(e.getMessage(), e);
				}
			}
		};
	}

	/**
	 * Offers only int, long and Object adds, each handed straight to the context; every add
	 * returns this so calls can be chained.
	 */
	private static final class ContextWriter implements MapWriter {
		private final ObjectEncoderContext context;

		ContextWriter(ObjectEncoderContext context) {
			this.context = context;
		}

		@Override
		public MapWriter add(String key, int value) throws IOException {
			context.add(key, value);
			return this;
		}

		@Override
		public MapWriter add(String key, long value) throws IOException {
			context.add(key, value);
			return this;
		}

		@Override
		public MapWriter add(String key, Object value) throws IOException {
			context.add(key, value);
			return this;
		}
	}
}
