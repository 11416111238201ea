package telemetry;

import encoding.EncodeException;
import encoding.MapWriter;
import encoding.ObjectEncoder;

import java.io.IOException;

/**
 * Writes a LogRequestImpl. A log source still at Integer.MIN_VALUE was never set and is left out,
 * as are null fields; the QoS tier is written by its enum name.
 */
final class NetworkEvent implements ObjectEncoder<LogRequestImpl> {

	@Override
	public void encode(Object obj, Object writer) throws EncodeException, IOException {
		LogRequestImpl request = (LogRequestImpl) obj;
		MapWriter mapWriter = (MapWriter) writer;

		mapWriter.add("requestTimeMs", request.getRequestTimeMs());
		mapWriter.add("requestUptimeMs", request.getRequestUptimeMs());
		if (request.getClientInfo() != null) {
			mapWriter.add("clientInfo", request.getClientInfo());
		}
		if (request.getSourceId() != Integer.MIN_VALUE) {
			mapWriter.add("logSource", request.getSourceId());
		}
		if (request.getSourceName() != null) {
			mapWriter.add("logSourceName", request.getSourceName());
		}
		if (request.getLogEvents() != null) {
			mapWriter.add("logEvent", request.getLogEvents());
		}
		if (request.getQosTier() != null) {
			mapWriter.add("qosTier", request.getQosTier().name());
		}
	}
}
