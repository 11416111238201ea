package telemetry;

import encoding.EncodeException;
import encoding.MapWriter;
import encoding.ObjectEncoder;

import java.io.IOException;

/**
 * Writes a QosInfo event. An event code still at Integer.MIN_VALUE was never set and is left out,
 * as are null fields.
 */
final class LogEventTimer implements ObjectEncoder<QosInfo> {

	@Override
	public void encode(Object obj, Object writer) throws EncodeException, IOException {
		QosInfo event = (QosInfo) obj;
		MapWriter mapWriter = (MapWriter) writer;

		mapWriter.add("eventTimeMs", event.getEventTimeMs());
		if (event.getEventCode() != Integer.MIN_VALUE) {
			mapWriter.add("eventCode", event.getEventCode());
		}
		mapWriter.add("eventUptimeMs", event.getEventUptimeMs());
		if (event.getPayloadBytes() != null) {
			mapWriter.add("sourceExtension", event.getPayloadBytes());
		}
		if (event.getPayloadString() != null) {
			mapWriter.add("sourceExtensionJsonProto3", event.getPayloadString());
		}
		mapWriter.add("timezoneOffsetSeconds", event.getTimezoneOffsetSeconds());
		if (event.getNetworkType() != null) {
			mapWriter.add("networkType", event.getNetworkType().name());
		}
	}
}
