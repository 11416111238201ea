/*
 * Abstract telemetry event with its builder. Both static factories start a QosInfo builder that
 * carries either a string or a byte payload, with the event code set to Integer.MIN_VALUE until
 * setEventCode replaces it. Times, timezone offset and network type are then set on the builder
 * before build.
 */
package telemetry;

import com.google.android.datatransport.cct.internal.NetworkConnectionInfo.NetworkType;

public abstract class LogEvent {
    public static LogEvent.Builder fromString(String str) {
	    return (new QosInfo.Builder())
			    .setEventCode(Integer.MIN_VALUE)
			    .setPayloadString(str);
    }
    public static LogEvent.Builder fromBytes(byte[] bytes) {
	    return (new QosInfo.Builder())
			    .setEventCode(Integer.MIN_VALUE)
			    .setPayloadBytes(bytes);
    }
    abstract public long getEventTimeMs();
    abstract public long getEventUptimeMs();
	abstract public long getTimezoneOffsetSeconds();

	/**
	 * The payload setters are package-private, so callers outside this package attach a payload
	 * only through fromString or fromBytes.
	 */
	public abstract static class Builder {

		abstract LogEvent.Builder setPayloadString(String str);

		abstract LogEvent.Builder setPayloadBytes(byte[] bytes);

		abstract public LogEvent.Builder setEventCode(int eventType);
		abstract public LogEvent.Builder setEventTimeMs(long eventTimeMillis);
		abstract public LogEvent.Builder setEventUptimeMs(long eventUptimeInMillis);
		abstract public LogEvent.Builder setTimezoneOffsetSeconds(long timezoneOffsetSeconds);
		abstract public LogEvent.Builder setNetworkInfo(NetworkType networkType);
		abstract public LogEvent build();
	}
}
