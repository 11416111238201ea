package com.google.android.datatransport.runtime;

import android.content.Context;

import backends.BackendRegistryFactory;
import backends.CreationContextFactory;

import inject.ValueSource;

import injectsupport.CachedSource;
import injectsupport.FixedSource;
import injectsupport.Requirements;

import persistence.EventStore;
import persistence.PersistentEventStore;
import persistence.PersistentEventStoreFactory;
import persistence.SchemaFactory;
import persistence.SchemaVersionFactory;
import persistence.StoreConfigFactory;

import schedulers.DefaultScheduler;
import schedulers.DefaultSchedulerFactory;
import schedulers.SchedulingConfigFactory;
import schedulers.WorkSchedulerFactory;

import time.EventClockFactory;
import time.UptimeClockFactory;

import uploading.Uploader;
import uploading.UploaderFactory;
import uploading.WorkInitializer;
import uploading.WorkInitializerFactory;
import uploading.WorkScheduler;

import java.util.concurrent.Executor;

/**
 * Wires the event store, schedulers, uploader and work initializer from one application Context.
 * Each field is a source that later factories read.
 */
final class d_2 extends r_2 {
  private ValueSource<Executor> b;
  private ValueSource<Context> c;
  private ValueSource d;
  private ValueSource e;
  private ValueSource f;
  private ValueSource<PersistentEventStore> g;
  private ValueSource<com.google.android.datatransport.runtime.scheduling.jobscheduling.e_2> h;
  private ValueSource<WorkScheduler> i;
  private ValueSource<DefaultScheduler> j;
  private ValueSource<Uploader> k;
  private ValueSource<WorkInitializer> l;
  private ValueSource<q_2> m;

  @Override
  EventStore a() {
    return g.get();
  }

  @Override
  q_2 b() {
    return m.get();
  }

  private d_2(Context context) {
    c(context);
  }

  public static r_2.a_2 builder() {
    return new b_2();
  }

  /**
   * Order matters here. Each field is read at the moment it is passed to a later factory, so it
   * must be assigned first, or null would be passed instead.
   */
  private void c(final Context context) {
    b = CachedSource.provider(j_2.create());
    CreationContextFactory creationContextFactory =
        (CreationContextFactory) (d = CreationContextFactory.create(this.c = FixedSource.create(context), EventClockFactory.create(), UptimeClockFactory.create()));
    this.e = CachedSource.provider(BackendRegistryFactory.create(this.c, creationContextFactory));

    f = SchemaFactory.create(this.c, SchemaVersionFactory.create());

    // The single g source is given once to the work scheduler and twice each to the default
    // scheduler, uploader and work initializer factories.
    this.g =
        CachedSource.provider(PersistentEventStoreFactory.create(EventClockFactory.create(), UptimeClockFactory.create(), StoreConfigFactory.create(), f));

    // h and i are assigned inside these expressions, so the locals and the fields refer to the
    // same factory objects.
    SchedulingConfigFactory schedulingConfigFactory =
        (SchedulingConfigFactory) (h = SchedulingConfigFactory.create(EventClockFactory.create()));

    WorkSchedulerFactory workSchedulerFactory =
        (WorkSchedulerFactory) (i = WorkSchedulerFactory.create(this.c, (ValueSource) this.g, schedulingConfigFactory, UptimeClockFactory.create()));

    ValueSource<Executor> executorSource = b;
    ValueSource backendRegistrySource = this.e;
    ValueSource<PersistentEventStore> eventStoreSource = this.g;
    j = DefaultSchedulerFactory.create(executorSource, backendRegistrySource, workSchedulerFactory, (ValueSource) eventStoreSource, (ValueSource) eventStoreSource);

    ValueSource<Context> contextSource = this.c;
    ValueSource uploaderBackendRegistrySource = this.e;
    ValueSource<PersistentEventStore> uploaderEventStoreSource = this.g;
    k =
        UploaderFactory.create(
            contextSource,
            uploaderBackendRegistrySource,
            (ValueSource) uploaderEventStoreSource,
            i,
            b,
            (ValueSource) uploaderEventStoreSource,
            EventClockFactory.create());

    ValueSource<Executor> initializerExecutorSource = b;
    ValueSource<PersistentEventStore> initializerEventStoreSource = this.g;
    l = WorkInitializerFactory.create(initializerExecutorSource, (ValueSource) initializerEventStoreSource, i, (ValueSource) initializerEventStoreSource);

    // m depends on j, k and l, so it has to be assigned last.
    m =
        CachedSource.provider(s_2.create(EventClockFactory.create(), UptimeClockFactory.create(), (ValueSource) j, k, l));
  }

  private static final class b_2 implements r_2.a_2 {

    private Context a;

    @Override
    public r_2 build() {
      // Building without a Context fails here rather than at first use.
      Requirements.checkBuilderRequirement(a, Context.class);
      return new d_2(a);
    }

    @Override
    public b_2 setApplicationContext(Context context) {
      // A null context is rejected at once, before build is called.
      this.a = Requirements.checkNotNull(context);
      return this;
    }
  }
}
