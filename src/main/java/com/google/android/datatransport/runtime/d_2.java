/*
 * Wires the transport runtime's object graph from Dagger providers built on an application
 * Context, and exposes the event store and the runtime. The builder b_2 takes the Context and
 * calls the private constructor, which runs c() once to create every provider in dependency order.
 * Providers wrapped in DoubleCheck (executor, backend registry, event store, runtime) each hand
 * out one shared instance. The others are not cached and call their factory on every get(). The
 * scheduler, uploader, work scheduler and initializer all take the same event store provider, so
 * they share one store.
 */
package com.google.android.datatransport.runtime;

import android.content.Context;

import com.google.android.datatransport.runtime.backends.MetadataBackendRegistry_Factory;
import com.google.android.datatransport.runtime.backends.CreationContextFactory_Factory;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore_Factory;
import com.google.android.datatransport.runtime.scheduling.persistence.SchemaManager_Factory;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStoreModule_SchemaVersionFactory;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStoreModule_StoreConfigFactory;

import com.google.android.datatransport.runtime.scheduling.DefaultScheduler;
import com.google.android.datatransport.runtime.scheduling.DefaultScheduler_Factory;
import com.google.android.datatransport.runtime.scheduling.SchedulingConfigModule_ConfigFactory;
import com.google.android.datatransport.runtime.scheduling.SchedulingModule_WorkSchedulerFactory;

import com.google.android.datatransport.runtime.time.TimeModule_EventClockFactory;
import com.google.android.datatransport.runtime.time.TimeModule_UptimeClockFactory;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader_Factory;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer_Factory;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;

import java.util.concurrent.Executor;

final class d_2 extends TransportRuntimeComponent {
  private Provider<Executor> b;
  private Provider<Context> c;
  private Provider d;
  private Provider e;
  private Provider f;
  private Provider<SQLiteEventStore> g;
  private Provider<com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig> h;
  private Provider<WorkScheduler> i;
  private Provider<DefaultScheduler> j;
  private Provider<Uploader> k;
  private Provider<WorkInitializer> l;
  private Provider<TransportRuntime> m;

  @Override
  EventStore getEventStore() {
    return g.get();
  }

  @Override
  TransportRuntime getTransportRuntime() {
    return m.get();
  }

  private d_2(Context context) {
    c(context);
  }

  public static TransportRuntimeComponent.Builder builder() {
    return new b_2();
  }

  private void c(final Context context) {
    // Cached so the scheduler, uploader and work initializer below share one Executor.
    b = DoubleCheck.provider(ExecutionModule_ExecutorFactory.create());
    // The context is wrapped once in c and reused by every factory that needs a Context; the local
    // creationContextFactory is the same object as d and goes straight to the backend registry.
    CreationContextFactory_Factory creationContextFactory =
        (CreationContextFactory_Factory) (d = CreationContextFactory_Factory.create(this.c = InstanceFactory.create(context), TimeModule_EventClockFactory.create(), TimeModule_UptimeClockFactory.create()));
    this.e = DoubleCheck.provider(MetadataBackendRegistry_Factory.create(this.c, creationContextFactory));

    // Must be built before g, which takes f as its schema source.
    f = SchemaManager_Factory.create(this.c, EventStoreModule_SchemaVersionFactory.create());

    // Cached so getEventStore and every consumer share one SQLiteEventStore; it must exist before
    // i, j, k and l, which all read this.g.
    this.g =
        DoubleCheck.provider(SQLiteEventStore_Factory.create(TimeModule_EventClockFactory.create(), TimeModule_UptimeClockFactory.create(), EventStoreModule_StoreConfigFactory.create(), f));

    SchedulingConfigModule_ConfigFactory schedulingConfigFactory =
        (SchedulingConfigModule_ConfigFactory) (h = SchedulingConfigModule_ConfigFactory.create(TimeModule_EventClockFactory.create()));

    // The raw Provider cast lets the SQLiteEventStore provider fill a parameter typed for another
    // store interface; the casts below do the same.
    SchedulingModule_WorkSchedulerFactory workSchedulerFactory =
        (SchedulingModule_WorkSchedulerFactory) (i = SchedulingModule_WorkSchedulerFactory.create(this.c, (Provider) this.g, schedulingConfigFactory, TimeModule_UptimeClockFactory.create()));

    Provider<Executor> executorSource = b;
    Provider backendRegistrySource = this.e;
    Provider<SQLiteEventStore> eventStoreSource = this.g;
    // Not cached. It takes the shared executor, backend registry and work scheduler, and the store
    // provider fills two parameters.
    j = DefaultScheduler_Factory.create(executorSource, backendRegistrySource, workSchedulerFactory, (Provider) eventStoreSource, (Provider) eventStoreSource);

    Provider<Context> contextSource = this.c;
    Provider uploaderBackendRegistrySource = this.e;
    Provider<SQLiteEventStore> uploaderEventStoreSource = this.g;
    // Receives the store provider twice and reuses b and i, so it shares the executor, store and
    // work scheduler with the other components.
    k =
        Uploader_Factory.create(
            contextSource,
            uploaderBackendRegistrySource,
            (Provider) uploaderEventStoreSource,
            i,
            b,
            (Provider) uploaderEventStoreSource,
            TimeModule_EventClockFactory.create());

    Provider<Executor> initializerExecutorSource = b;
    Provider<SQLiteEventStore> initializerEventStoreSource = this.g;
    l = WorkInitializer_Factory.create(initializerExecutorSource, (Provider) initializerEventStoreSource, i, (Provider) initializerEventStoreSource);

    // Built last because it needs j, k and l; cached so getTransportRuntime returns one
    // TransportRuntime per component.
    m =
        DoubleCheck.provider(TransportRuntime_Factory.create(TimeModule_EventClockFactory.create(), TimeModule_UptimeClockFactory.create(), (Provider) j, k, l));
  }

  private static final class b_2 implements TransportRuntimeComponent.Builder {

    private Context a;

    @Override
    public TransportRuntimeComponent build() {
      // Throws if setApplicationContext was never called, since the graph cannot be wired without
      // a Context.
      Preconditions.checkBuilderRequirement(a, Context.class);
      return new d_2(a);
    }

    @Override
    public b_2 setApplicationContext(Context context) {
      // A null context is rejected here, before build() is reached.
      this.a = Preconditions.checkNotNull(context);
      return this;
    }
  }
}
