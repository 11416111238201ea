/*
 * Immutable LogRequest value that its nested Builder makes. Each setter stores one field and
 * returns the builder for chaining, and build passes the builder to the private constructor, which
 * copies every field. NetworkEvent reads the getters when it encodes, and leaves out null fields
 * and a source id equal to Integer.MIN_VALUE.
 */
package telemetry;

import com.google.android.datatransport.cct.internal.QosTier;

import java.util.List;

/**
 * The LogRequest that LogRequest.newBuilder builds.
 */
final class LogRequestImpl extends LogRequest {
	/**
	 * Stays 0 when setSourceId is never called, because the builder's int field starts at 0. The
	 * encoder skips the field only for Integer.MIN_VALUE, so 0 is written.
	 */
	private final int sourceId;
	private final String sourceName;
	private final long requestTimeMs;
	private final long requestUptimeMs;
	private final List<LogEvent> logEvents;
	private final ClientInfoImpl clientInfo;
	private final QosTier qosTier;

	private LogRequestImpl(Builder builder) {
		sourceId = builder.sourceId;
		sourceName = builder.sourceName;
		requestTimeMs = builder.requestTimeMs;
		requestUptimeMs = builder.requestUptimeMs;
		// The list reference is kept as given, so later changes to the caller's list show through
		// this request.
		logEvents = builder.logEvents;
		clientInfo = builder.clientInfo;
		qosTier = builder.qosTier;
	}

	int getSourceId() {
		return sourceId;
	}

	String getSourceName() {
		return sourceName;
	}

	long getRequestTimeMs() {
		return requestTimeMs;
	}

	long getRequestUptimeMs() {
		return requestUptimeMs;
	}

	List<LogEvent> getLogEvents() {
		return logEvents;
	}

	ClientInfoImpl getClientInfo() {
		return clientInfo;
	}

	QosTier getQosTier() {
		return qosTier;
	}

	/**
	 * No field is required and build makes no check, so any field never set keeps its Java
	 * default: 0, or null for objects.
	 */
	static final class Builder extends LogRequest.Builder {
		private int sourceId;
		private String sourceName;
		private long requestTimeMs;
		private long requestUptimeMs;
		private List<LogEvent> logEvents;
		private ClientInfoImpl clientInfo;
		private QosTier qosTier;

		@Override
		LogRequest.Builder setSourceId(int sourceId) {
			this.sourceId = sourceId;
			return this;
		}

		@Override
		LogRequest.Builder setSourceName(String sourceName) {
			this.sourceName = sourceName;
			return this;
		}

		@Override
		public LogRequest.Builder setRequestTimeMs(long requestTimeMillis) {
			requestTimeMs = requestTimeMillis;
			return this;
		}

		@Override
		public LogRequest.Builder setRequestUptimeMs(long requestUptimeInMillis) {
			requestUptimeMs = requestUptimeInMillis;
			return this;
		}

		@Override
		public LogRequest.Builder setLogEvents(List<LogEvent> logEvents) {
			this.logEvents = logEvents;
			return this;
		}

		@Override
		public LogRequest.Builder setClientInfo(ClientInfoImpl clientInfo) {
			this.clientInfo = clientInfo;
			return this;
		}

		@Override
		public LogRequest.Builder setQosInfo(QosTier qosInfo) {
			qosTier = qosInfo;
			return this;
		}

		@Override
		public LogRequest build() {
			return new LogRequestImpl(this);
		}
	}
}
