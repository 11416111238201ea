/*
 * The Builder stores the two values, and build wraps them in a new EventBatchImpl. Scheduler
 * copies both into the runtime's BackendRequest when it sends a batch.
 */
package transport;

import com.google.android.datatransport.runtime.EventInternal;

/**
 * The value class behind EventBatch.builder(): events are required, extras are optional.
 */
final class EventBatchImpl extends EventBatch {
  private final Iterable<EventInternal> events;
  /**
   * May be null. getExtras then returns null, which Scheduler passes on as it is.
   */
  private final byte[] extras;

  private EventBatchImpl(Iterable<EventInternal> events, byte[] extras) {
    this.events = events;
    this.extras = extras;
  }

  @Override
  public Iterable<EventInternal> getEvents() {
    return events;
  }

  @Override
  public byte[] getExtras() {
    return extras;
  }

  static final class Builder extends EventBatch.Builder {
    private Iterable<EventInternal> events;
    private byte[] extras;

    @Override
    public EventBatch.Builder setEvents(Iterable<EventInternal> events) {
      // Failing here reports a null argument at the call that passes it, not later at build.
      if (events == null) {
        throw new NullPointerException("Null events");
      }
      this.events = events;
      return this;
    }

    @Override
    public EventBatch.Builder setExtras(byte[] extras) {
      this.extras = extras;
      return this;
    }

    @Override
    public EventBatch build() {
      // Catches a builder on which setEvents was never called. Extras may still be null.
      if (events == null) {
        throw new IllegalStateException("Missing required properties: events");
      }
      return new EventBatchImpl(events, extras);
    }
  }
}
