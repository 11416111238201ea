/*
 * Immutable LogEvent value that its nested Builder produces. Each setter records one field, and
 * build hands the builder to the private constructor, which copies the fields. LogEventTimer reads
 * the getters to encode the event. It skips null payloads, a null network type and an event code
 * equal to Integer.MIN_VALUE.
 */
package telemetry;

import com.google.android.datatransport.cct.internal.NetworkConnectionInfo.NetworkType;

/**
 * The LogEvent that LogEvent.fromString and fromBytes build. Its payload is either a JSON string
 * or raw bytes.
 */
final class QosInfo extends LogEvent {
	/**
	 * Starts at 0 in the builder when setEventCode is never called, so the encoder writes 0. The
	 * code is left out only when it was set to Integer.MIN_VALUE.
	 */
	private final int eventCode;
	private final long eventTimeMs;
	private final long eventUptimeMs;
	private final long timezoneOffsetSeconds;
	private final String payloadString;
	/**
	 * The array reference is kept as passed in, so changes made to that array after build are seen
	 * here and by the encoder.
	 */
	private final byte[] payloadBytes;
	private final NetworkType networkType;

	private QosInfo(Builder builder) {
		eventCode = builder.eventCode;
		eventTimeMs = builder.eventTimeMs;
		eventUptimeMs = builder.eventUptimeMs;
		timezoneOffsetSeconds = builder.timezoneOffsetSeconds;
		payloadString = builder.payloadString;
		payloadBytes = builder.payloadBytes;
		networkType = builder.networkType;
	}

	int getEventCode() {
		return eventCode;
	}

	@Override
	public long getEventTimeMs() {
		return eventTimeMs;
	}

	@Override
	public long getEventUptimeMs() {
		return eventUptimeMs;
	}

	@Override
	public long getTimezoneOffsetSeconds() {
		return timezoneOffsetSeconds;
	}

	String getPayloadString() {
		return payloadString;
	}

	byte[] getPayloadBytes() {
		return payloadBytes;
	}

	NetworkType getNetworkType() {
		return networkType;
	}

	/**
	 * No field is required and build checks nothing. If both payloads are set, both are kept, and
	 * the encoder writes both.
	 */
	static final class Builder extends LogEvent.Builder {
		private int eventCode;
		private long eventTimeMs;
		private long eventUptimeMs;
		private long timezoneOffsetSeconds;
		private String payloadString;
		private byte[] payloadBytes;
		private NetworkType networkType;

		@Override
		LogEvent.Builder setPayloadString(String str) {
			payloadString = str;
			return this;
		}

		@Override
		LogEvent.Builder setPayloadBytes(byte[] bytes) {
			payloadBytes = bytes;
			return this;
		}

		@Override
		public LogEvent.Builder setEventCode(int eventType) {
			eventCode = eventType;
			return this;
		}

		@Override
		public LogEvent.Builder setEventTimeMs(long eventTimeMillis) {
			eventTimeMs = eventTimeMillis;
			return this;
		}

		@Override
		public LogEvent.Builder setEventUptimeMs(long eventUptimeInMillis) {
			eventUptimeMs = eventUptimeInMillis;
			return this;
		}

		@Override
		public LogEvent.Builder setTimezoneOffsetSeconds(long timezoneOffsetSeconds) {
			this.timezoneOffsetSeconds = timezoneOffsetSeconds;
			return this;
		}

		@Override
		public LogEvent.Builder setNetworkInfo(NetworkType networkType) {
			this.networkType = networkType;
			return this;
		}

		@Override
		public LogEvent build() {
			return new QosInfo(this);
		}
	}
}
