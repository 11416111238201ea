package transport;

import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.backends.BackendResponse;

/** A class that knows how to transfer {@link EventBatch}s. */
public interface TransportBackend {

  /** Decorates an event before it is sent. */
  EventInternal decorate(EventInternal event);

  /** Sends an event batch to the remote endpoint for this backend. */
  BackendResponse send(EventBatch eventBatch);
}
