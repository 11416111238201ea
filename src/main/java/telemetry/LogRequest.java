/*
 * Abstract batched log request. newBuilder returns a LogRequestImpl builder whose source id starts
 * at Integer.MIN_VALUE until setLogSource replaces it.
 */
package telemetry;

import com.google.android.datatransport.cct.internal.QosTier;

import java.util.List;

public abstract class LogRequest {
    public static Builder newBuilder() {
	    return (new LogRequestImpl.Builder())
			    .setSourceId(Integer.MIN_VALUE);
    }
    public abstract static class Builder {
	    /**
	     * The public setLogSource and setLogSourceName forward to package-private setters, so
	     * outside the package the source fields can be set only through these two names.
	     */
	    public Builder setLogSource(int sourceId) {
		    return setSourceId(sourceId);
	    }
        public Builder setLogSourceName(String sourceName) {
	        return setSourceName(sourceName);
        }
        abstract Builder setSourceId(int sourceId);
        abstract Builder setSourceName(String sourceName);
        abstract public Builder setRequestTimeMs(long requestTimeMillis);
        abstract public LogRequest.Builder setLogEvents(List<LogEvent> logEvents);
        abstract public LogRequest.Builder setClientInfo(ClientInfoImpl clientInfo);
        abstract public Builder setQosInfo(QosTier qosInfo);
        abstract public LogRequest build();

		/**
		 * Uptime is set separately from the request's wall-clock time.
		 */
		abstract public Builder setRequestUptimeMs(long requestUptimeInMillis);
	}
}
