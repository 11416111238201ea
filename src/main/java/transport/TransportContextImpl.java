/*
 * Immutable holder of an application Context, two clocks and a backend name. The constructor
 * checks each argument in order and throws NullPointerException naming the first null one. A built
 * instance therefore never returns null from its getters.
 */
package transport;

import android.content.Context;

import com.google.android.datatransport.runtime.time.Clock;

/**
 * The value class behind TransportContext.create: it keeps the four values it is given and
 * refuses nulls.
 */
final class TransportContextImpl extends TransportContext {
  private final Context applicationContext;
  private final Clock monotonicClock;
  private final Clock wallClock;
  private final String backendName;

  TransportContextImpl(Context applicationContext, Clock monotonicClock, Clock wallClock, String backendName) {
    if (applicationContext == null) {
      throw new NullPointerException("Null applicationContext");
    }
    if (monotonicClock == null) {
      throw new NullPointerException("Null monotonicClock");
    }
    if (wallClock == null) {
      throw new NullPointerException("Null wallClock");
    }
    // Only null is refused, so an empty name is accepted. Scheduler relies on this when it builds
    // a context with "" only to take its clocks.
    if (backendName == null) {
      throw new NullPointerException("Null backendName");
    }
    this.applicationContext = applicationContext;
    this.monotonicClock = monotonicClock;
    this.wallClock = wallClock;
    this.backendName = backendName;
  }

  @Override
  public Context getApplicationContext() {
    return applicationContext;
  }

  @Override
  public Clock getMonotonicClock() {
    return monotonicClock;
  }

  @Override
  public Clock getWallClock() {
    return wallClock;
  }

  @Override
  public String getBackendName() {
    return backendName;
  }
}
