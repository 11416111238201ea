/*
 * Holds the wait in milliseconds given to its constructor and returns it unchanged.
 */
package telemetry;

final class WaitTimeResponseImpl extends WaitTimeResponse {
	private final long nextRequestWaitMillis;

	WaitTimeResponseImpl(long nextRequestWaitMillis) {
		this.nextRequestWaitMillis = nextRequestWaitMillis;
	}

	@Override
	public long getNextRequestWaitMillis() {
		return nextRequestWaitMillis;
	}
}
