package telemetry;

import encoding.ObjectEncoder;

/**
 * Writes a LogEventImpl, which has no fields: it comes out as an empty JSON object.
 */
final class LogEventFactory implements ObjectEncoder<LogEventImpl> {

	@Override
	public void encode(Object obj, Object writer) {
	}
}
