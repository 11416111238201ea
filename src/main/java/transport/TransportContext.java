package transport;

import android.content.Context;

import com.google.android.datatransport.runtime.time.Clock;

/**
 * Contains metadata for a given transport execution.
 */
public abstract class TransportContext {

  /** Creates a new instance for the given {@code applicationContext}, clocks and {@code backendName}. */
  public static TransportContext create(
      Context applicationContext,
      Clock monotonicClock,
      Clock wallClock,
      String backendName) {
    // Two clocks are passed. The monotonic one suits measuring intervals, while the wall clock
    // gives calendar timestamps that can jump.
    return new TransportContextImpl(applicationContext, monotonicClock, wallClock, backendName);
  }

  /** The application context of the app. */
  public abstract Context getApplicationContext();

  /** The monotonic clock. */
  public abstract Clock getMonotonicClock();

  /** The wall clock. */
  public abstract Clock getWallClock();

  /** The backend to which this event should be sent. */
  public abstract String getBackendName();
}
