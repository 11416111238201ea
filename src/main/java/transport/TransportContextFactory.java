/*
 * Holds one application context and two clocks, and stamps them into a TransportContext for each
 * backend name passed to createContext.
 */
package transport;

import android.content.Context;

import com.google.android.datatransport.runtime.time.Clock;

class TransportContextFactory {
  private final Context applicationContext;
  private final Clock monotonicClock;
  private final Clock wallClock;

  TransportContextFactory(
      Context applicationContext, Clock monotonicClock, Clock wallClock) {
    this.applicationContext = applicationContext;
    this.monotonicClock = monotonicClock;
    this.wallClock = wallClock;
  }

  /**
   * Each call builds a new context; only the backend name differs between them.
   */
  TransportContext createContext(String backendName) {
    return TransportContext.create(applicationContext, monotonicClock, wallClock, backendName);
  }
}
