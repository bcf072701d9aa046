/*
 * Wires the datatransport runtime object graph by hand for one Context: each field is a provider
 * built from the library's generated factories, later ones taking earlier ones as inputs.
 * Providers wrapped in DoubleCheck.provider hand out one lazily created instance per component,
 * while the bare factories create a new object on every get. The finished transportRuntime
 * provider ties together the clocks, scheduler, uploader and work initializer.
 */
package unnamed;

import android.content.Context;

import com.google.android.datatransport.runtime.ExecutionModule_ExecutorFactory;
import com.google.android.datatransport.runtime.TransportRuntime;
import com.google.android.datatransport.runtime.TransportRuntime_Factory;
import com.google.android.datatransport.runtime.backends.CreationContextFactory_Factory;
import com.google.android.datatransport.runtime.backends.MetadataBackendRegistry_Factory;
import com.google.android.datatransport.runtime.dagger.internal.DoubleCheck;
import com.google.android.datatransport.runtime.dagger.internal.Factory;
import com.google.android.datatransport.runtime.dagger.internal.InstanceFactory;
import com.google.android.datatransport.runtime.dagger.internal.Preconditions;
import com.google.android.datatransport.runtime.scheduling.DefaultScheduler_Factory;
import com.google.android.datatransport.runtime.scheduling.SchedulingConfigModule_ConfigFactory;
import com.google.android.datatransport.runtime.scheduling.SchedulingModule_WorkSchedulerFactory;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader_Factory;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer_Factory;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStoreModule_DbNameFactory;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStoreModule_PackageNameFactory;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStoreModule_SchemaVersionFactory;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStoreModule_StoreConfigFactory;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore_Factory;
import com.google.android.datatransport.runtime.scheduling.persistence.SchemaManager_Factory;
import com.google.android.datatransport.runtime.time.TimeModule_EventClockFactory;
import com.google.android.datatransport.runtime.time.TimeModule_UptimeClockFactory;

import java.util.concurrent.Executor;

public final class TransportRuntimeComponent extends BaseRuntimeComponent {
    public ValueSupplier2 backendRegistry;
    public Factory contextFactory;
    public ValueSupplier2<Executor> executor;
    public WorkInitializer_Factory workInitializer;
    public DefaultScheduler_Factory scheduler;
    public ValueSupplier2<SQLiteEventStore> eventStore;
    public Uploader_Factory uploader;
    public SchemaManager_Factory schemaManagerFactory;
    public SchedulingModule_WorkSchedulerFactory workScheduler;
    public ValueSupplier2<String> packageName;
    public ValueSupplier2<TransportRuntime> transportRuntime;

    /**
     * Set context before build; build reads it but does not reset it, so one Builder can build
     * several independent components.
     */
    public static final class Builder {
        public Context context;

        public final TransportRuntimeComponent build() {
            // Fails before any wiring if context is null.
            Preconditions.checkBuilderRequirement(this.context, Context.class);
            Context context = this.context;
            TransportRuntimeComponent transportRuntimeComponent = new TransportRuntimeComponent();
            // Assignments run in dependency order: each create call reads fields as they are now,
            // so moving a line above what it uses would pass null into the factory.
            transportRuntimeComponent.executor = DoubleCheck.provider(ExecutionModule_ExecutorFactory.create());
            // Wraps the given Context so factories can receive it as a provider.
            transportRuntimeComponent.contextFactory = InstanceFactory.create(context);
            // Event and uptime clock factories are created afresh per use; the registry itself is
            // cached once per component.
            transportRuntimeComponent.backendRegistry = DoubleCheck.provider(MetadataBackendRegistry_Factory.create(transportRuntimeComponent.contextFactory, CreationContextFactory_Factory.create(transportRuntimeComponent.contextFactory, TimeModule_EventClockFactory.create(), TimeModule_UptimeClockFactory.create())));
            transportRuntimeComponent.schemaManagerFactory = SchemaManager_Factory.create(transportRuntimeComponent.contextFactory, EventStoreModule_DbNameFactory.create(), EventStoreModule_SchemaVersionFactory.create());
            // Cached, so the event store below gets the same package name each time.
            transportRuntimeComponent.packageName = DoubleCheck.provider(EventStoreModule_PackageNameFactory.create(transportRuntimeComponent.contextFactory));
            // Cached, so every consumer below that receives eventStore shares one SQLiteEventStore
            // within this component.
            transportRuntimeComponent.eventStore = DoubleCheck.provider(SQLiteEventStore_Factory.create(TimeModule_EventClockFactory.create(), TimeModule_UptimeClockFactory.create(), EventStoreModule_StoreConfigFactory.create(), transportRuntimeComponent.schemaManagerFactory, transportRuntimeComponent.packageName));
            // Not cached: each get builds a new work scheduler, using a scheduling config built on
            // the event clock.
            transportRuntimeComponent.workScheduler = SchedulingModule_WorkSchedulerFactory.create(transportRuntimeComponent.contextFactory, transportRuntimeComponent.eventStore, SchedulingConfigModule_ConfigFactory.create(TimeModule_EventClockFactory.create()), TimeModule_UptimeClockFactory.create());
            // The same eventStore provider fills two parameters, so both roles use the one store
            // instance.
            transportRuntimeComponent.scheduler = DefaultScheduler_Factory.create(transportRuntimeComponent.executor, transportRuntimeComponent.backendRegistry, transportRuntimeComponent.workScheduler, transportRuntimeComponent.eventStore, transportRuntimeComponent.eventStore);
            // eventStore fills three parameters here, and workScheduler and executor are the same
            // providers the scheduler uses.
            transportRuntimeComponent.uploader = Uploader_Factory.create(transportRuntimeComponent.contextFactory, transportRuntimeComponent.backendRegistry, transportRuntimeComponent.eventStore, transportRuntimeComponent.workScheduler, transportRuntimeComponent.executor, transportRuntimeComponent.eventStore, TimeModule_EventClockFactory.create(), TimeModule_UptimeClockFactory.create(), transportRuntimeComponent.eventStore);
            // Again eventStore fills two parameters.
            transportRuntimeComponent.workInitializer = WorkInitializer_Factory.create(transportRuntimeComponent.executor, transportRuntimeComponent.eventStore, transportRuntimeComponent.workScheduler, transportRuntimeComponent.eventStore);
            // Cached, so repeated gets from this component return one TransportRuntime built from
            // these parts.
            transportRuntimeComponent.transportRuntime = DoubleCheck.provider(TransportRuntime_Factory.create(TimeModule_EventClockFactory.create(), TimeModule_UptimeClockFactory.create(), transportRuntimeComponent.scheduler, transportRuntimeComponent.uploader, transportRuntimeComponent.workInitializer));
            return transportRuntimeComponent;
        }
    }
}
