package telemetry;

import java.util.List;

/**
 * A batch of log requests sent in one upload.
 */
final class ProtoLogEvent {
	private final List<LogRequest> logRequests;

	ProtoLogEvent(List<LogRequest> logRequests) {
		this.logRequests = logRequests;
	}

	List<LogRequest> getLogRequests() {
		return logRequests;
	}
}
