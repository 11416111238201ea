package telemetry;

import encoding.EncodeException;
import encoding.MapWriter;
import encoding.ObjectEncoder;

import java.io.IOException;

/**
 * Writes a ProtoLogEvent as its list of log requests.
 */
final class EventEncoder implements ObjectEncoder<ProtoLogEvent> {

	@Override
	public void encode(Object obj, Object writer) throws EncodeException, IOException {
		((MapWriter) writer).add("logRequest", ((ProtoLogEvent) obj).getLogRequests());
	}
}
