/*
 * Dagger factory that builds a new Scheduler on each get call from a Context and a
 * TransportContextFactory taken from their providers.
 */
package transport;

import android.content.Context;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class SchedulerFactory implements Factory<Scheduler> {
  private final Provider<Context> contextProvider;

  private final Provider<TransportContextFactory> transportContextFactoryProvider;

  public SchedulerFactory(Provider<Context> contextProvider,
      Provider<TransportContextFactory> transportContextFactoryProvider) {
    this.contextProvider = contextProvider;
    this.transportContextFactoryProvider = transportContextFactoryProvider;
  }

  @Override
  public Scheduler get() {
    // Providers are read at call time, so each Scheduler gets whatever instances they supply then.
    return new Scheduler(contextProvider.get(), transportContextFactoryProvider.get());
  }

  /**
   * Static form of the constructor, returning a new factory on each call.
   */
  public static SchedulerFactory create(Provider<Context> contextProvider,
      Provider<TransportContextFactory> transportContextFactoryProvider) {
    return new SchedulerFactory(contextProvider, transportContextFactoryProvider);
  }
}
