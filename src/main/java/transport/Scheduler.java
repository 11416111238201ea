package transport;

import android.content.Context;

import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.backends.BackendRequest;
import com.google.android.datatransport.runtime.backends.BackendResponse;
import com.google.android.datatransport.runtime.backends.CreationContextFactory_Factory;
import com.google.android.datatransport.runtime.backends.MetadataBackendRegistry_Factory;

/**
 * Finds backends by name. The backends declared in the app's manifest are found and made by the
 * datatransport runtime's own registry; each is handed out as this package's TransportBackend.
 */
final class Scheduler implements BackendRegistry {
  private final com.google.android.datatransport.runtime.backends.BackendRegistry registry;

  Scheduler(Context context, TransportContextFactory transportContextFactory) {
    // Only the clocks are taken from the factory; the backend name is given per lookup.
    TransportContext clocks = transportContextFactory.createContext("");
    registry = MetadataBackendRegistry_Factory.newInstance(context,
        CreationContextFactory_Factory.newInstance(context, clocks.getWallClock(), clocks.getMonotonicClock()));
  }

  @Override
  public TransportBackend get(String backendName) {
    final com.google.android.datatransport.runtime.backends.TransportBackend backend = registry.get(backendName);
    if (backend == null) {
      return null;
    }
    return new TransportBackend() {
      @Override
      public EventInternal decorate(EventInternal event) {
        return backend.decorate(event);
      }

      @Override
      public BackendResponse send(EventBatch eventBatch) {
        return backend.send(BackendRequest.builder()
            .setEvents(eventBatch.getEvents())
            .setExtras(eventBatch.getExtras())
            .build());
      }
    };
  }
}
