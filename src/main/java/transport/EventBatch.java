package transport;

import com.google.android.datatransport.runtime.EventInternal;

/**
 * A batch of events that the backend is to send.
 */
public abstract class EventBatch {

  /** Gets the events contained in the batch. */
  public abstract Iterable<EventInternal> getEvents();

  /** Gets extra information that the backend can use to customize event batch encoding. */
  public abstract byte[] getExtras();

  /** Returns a new builder for this object. */
  public static Builder builder() {
    // Callers get the EventBatchImpl builder only through the abstract Builder type, so the
    // implementation can change without affecting them.
    return new EventBatchImpl.Builder();
  }

  /** Builds event batch objects. */
  public abstract static class Builder {

    /** Sets the events that must be contained in a {@link EventBatch} instance. */
    public abstract Builder setEvents(Iterable<EventInternal> events);

    /**
     * Sets optional backend-specific information about the batch of events.
     */
    public abstract Builder setExtras(byte[] extras);

    /** Builds the event batch. */
    public abstract EventBatch build();
  }
}
