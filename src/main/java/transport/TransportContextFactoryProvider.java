/*
 * Dagger factory that builds a new TransportContextFactory on each get call from a Context plus
 * monotonic and wall clocks pulled from three providers.
 */
package transport;

import android.content.Context;

import dagger.internal.Factory;
import javax.inject.Provider;
import com.google.android.datatransport.runtime.time.Clock;

public final class TransportContextFactoryProvider implements Factory<TransportContextFactory> {
  private final Provider<Context> contextProvider;

  /**
   * Both clocks share the Clock type, so only argument order tells the monotonic provider from the
   * wall one.
   */
  private final Provider<Clock> monotonicClockProvider;

  private final Provider<Clock> wallClockProvider;

  public TransportContextFactoryProvider(
      Provider<Context> contextProvider,
      Provider<Clock> monotonicClockProvider,
      Provider<Clock> wallClockProvider) {
    this.contextProvider = contextProvider;
    this.monotonicClockProvider = monotonicClockProvider;
    this.wallClockProvider = wallClockProvider;
  }

  @Override
  public TransportContextFactory get() {
    // Providers are queried at each call, not at construction, so every factory reflects their
    // current results.
    return new TransportContextFactory(contextProvider.get(), monotonicClockProvider.get(), wallClockProvider.get());
  }

  public static TransportContextFactoryProvider create(Provider<Context> contextProvider,
      Provider<Clock> monotonicClockProvider,
      Provider<Clock> wallClockProvider) {
    return new TransportContextFactoryProvider(contextProvider, monotonicClockProvider, wallClockProvider);
  }
}
