/*
 * Serves three callback roles, and each method casts the four fields to the types its role needs.
 * As a critical section, it calls Uploader.b with the uploader, event iterable, transport context
 * and deadline. As a deferred handler, it passes two strings, the long, StaticSessionData and the
 * provider to CrashlyticsNativeComponentDeferredProxy.a. As a scheduler, it wraps the runnable in
 * an ExecutorTask and schedules it on the executor's scheduled executor. Building an instance with
 * field types that do not match the method later called makes the casts throw ClassCastException.
 */
package unnamed;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy;
import com.google.firebase.crashlytics.internal.model.StaticSessionData;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

// The fields hold different types depending on which of the interfaces the instance serves.
public final class UploadTask implements SynchronizationGuard.CriticalSection, ScheduledTaskFuture.Scheduler, Deferred.DeferredHandler {
   public final Object transportContext;
   public final Object uploader;
   public final Object events;
   public final long deadlineMillis;

   /**
    * This untyped constructor is the only one that can hold strings, a runnable or a TimeUnit. Its
    * argument order, with the deadline before the context, differs from the typed one.
    */
   public UploadTask(Object uploader, Object events, long deadlineMillis, Object transportContext) {
      this.uploader = uploader;
      this.events = events;
      this.deadlineMillis = deadlineMillis;
      this.transportContext = transportContext;
   }

   /**
    * Typed constructor for the upload role. It takes the transport context before the deadline.
    */
   public UploadTask(Uploader uploader, Iterable events, TransportContext transportContext, long deadlineMillis) {
      this.uploader = uploader;
      this.events = events;
      this.transportContext = transportContext;
      this.deadlineMillis = deadlineMillis;
   }

   @Override
   public final Object execute() {
      return Uploader.b((Uploader)this.uploader, (Iterable)this.events, (TransportContext)this.transportContext, this.deadlineMillis);
   }

   @Override
   public final void handle(Provider provider) {
      String first = (String)this.uploader;
      String second = (String)this.events;
      long timestamp = this.deadlineMillis;
      StaticSessionData sessionData = (StaticSessionData)this.transportContext;
      CrashlyticsNativeComponentDeferredProxy.a(first, second, timestamp, sessionData, provider);
   }

   @Override
   public final ScheduledFuture schedule(ScheduledTaskFuture.ScheduleRequest request) {
      TaskExecutor executor = (TaskExecutor)this.uploader;
      Runnable task = (Runnable)this.events;
      ExecutorTask executorTask = new ExecutorTask(executor, task, request, 0);
      TimeUnit unit = (TimeUnit)this.transportContext;
      // deadlineMillis is used as the delay in the TimeUnit stored in transportContext. For
      // example, 500 with MILLISECONDS delays the task by half a second.
      return executor.scheduledExecutor.schedule(executorTask, this.deadlineMillis, unit);
   }
}
