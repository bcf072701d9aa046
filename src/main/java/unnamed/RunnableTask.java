/*
 * Stores two arguments so that an action can be posted as a plain Runnable and run later. run
 * casts the arguments to whatever types the chosen branch expects, so a mismatched pairing fails
 * with ClassCastException only when it runs. Most branches just forward to a callback or a static
 * helper. Types 0, 7, 8, 9 and 10 carry their own control flow. Type 3, and every value from 18
 * upward, falls through to the default scrolling branch. The second constructor fixes the type at
 * 9 and keeps the pending task first and the body second.
 */
package unnamed;

import android.app.job.JobParameters;
import android.content.Context;
import android.database.SQLException;
import android.graphics.Typeface;
import android.os.StrictMode;

import com.google.android.datatransport.Priority;
import com.google.android.datatransport.runtime.ForcedSender;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.firebase.components.ComponentRuntime;
import com.google.firebase.events.Event;
import com.google.firebase.events.EventHandler;
import com.google.firebase.inject.Provider;
import com.google.firebase.perf.config.DeviceCacheManager;
import com.google.firebase.perf.session.gauges.CpuGaugeCollector;
import com.google.firebase.perf.session.gauges.MemoryGaugeCollector;
import com.google.firebase.perf.util.Timer;
import com.google.firebase.remoteconfig.ConfigUpdate;
import com.google.firebase.remoteconfig.internal.rollouts.RolloutsStateSubscriptionsHandler;
import com.google.firebase.remoteconfig.interop.rollouts.RolloutsState;
import com.google.firebase.remoteconfig.interop.rollouts.RolloutsStateSubscriber;
import com.google.firebase.remoteconfig.ktx.RemoteConfigKt$configUpdates$1$registration$1;
import com.syralor.handset.amend.amendment.AmendmentActivityVarA;
import com.syralor.handset.model.response.Promotion;
import com.syralor.handset.ui.SwitchTextView;

import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

// Runs one of several deferred actions, selected by taskType, on the two stored arguments
public final class RunnableTask implements Runnable {
    public final Object firstArg;
    public final Object secondArg;
    public final int taskType;

    public RunnableTask(int taskType, Object firstArg, Object secondArg) {
        this.taskType = taskType;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }

    @Override
    public final void run() {
        int type = taskType;
        Object second = secondArg;
        Object first = firstArg;
        switch (type) {
            case 0:
                androidx.appcompat.app.g.a executor = (androidx.appcompat.app.g.a) first;
                Runnable runnable = (Runnable) second;
                // getClass() makes a null executor throw NullPointerException before the runnable
                // runs.
                executor.getClass();
                try {
                    runnable.run();
                } finally {
                    executor.a();
                }
                return;
            case 1:
                ((FontResources.FontCallback) first).onFontRetrieved((Typeface) second);
                return;
            case 2:
                androidx.fragment.app.s.a((androidx.fragment.app.s) first, (androidx.fragment.app.s.a) second);
                return;
            case 4:
                JobInfoSchedulerService.a((JobInfoSchedulerService) first, (JobParameters) second);
                return;
            case 5:
                ComponentRuntime.d((ProviderHolder) first, (Provider) second);
                return;
            case 6:
                Map.Entry entry = (Map.Entry) first;
                Event event = (Event) second;
                ((EventHandler) entry.getKey()).handle(event);
                return;
            case 7:
                NamedThreadFactory namedThreadFactory = (NamedThreadFactory) first;
                Runnable command = (Runnable) second;
                // The priority and StrictMode policy apply to the thread that is running this
                // task, and they are set before the command runs. The policy is applied only when
                // the factory has one.
                android.os.Process.setThreadPriority(namedThreadFactory.priority);
                StrictMode.ThreadPolicy threadPolicy = namedThreadFactory.threadPolicy;
                if (threadPolicy != null) {
                    StrictMode.setThreadPolicy(threadPolicy);
                }
                command.run();
                return;
            case 8:
                Callable callable = (Callable) first;
                TaskScheduler.PendingTask pendingTask = (TaskScheduler.PendingTask) second;
                try {
                    Object result = callable.call();
                    TaskScheduler taskScheduler = ((TaskScheduler.ScheduleRequest) pendingTask).scheduler;
                    taskScheduler.getClass();
                    // A null result is swapped for the NULL_RESULT sentinel, so that a
                    // completed-with-null state is distinct from an unset one.
                    if (result == null) {
                        result = FutureBase.NULL_RESULT;
                    }
                    // The swap succeeds only while no value has been stored yet. If the task
                    // already holds a value, the result is dropped and complete is not called.
                    if (FutureBase.HELPER.compareAndSetValue(taskScheduler, null, result)) {
                        FutureBase.complete(taskScheduler);
                        return;
                    }
                    return;
                } catch (Exception e) {
                    ((TaskScheduler.ScheduleRequest) pendingTask).fail(e);
                    return;
                }
            case 9:
                Runnable body = (Runnable) second;
                TaskScheduler.PendingTask scheduledTask = (TaskScheduler.PendingTask) first;
                try {
                    // On success nothing is stored here; only exceptions are reported to the
                    // pending task.
                    body.run();
                    return;
                } catch (Exception e) {
                    ((TaskScheduler.ScheduleRequest) scheduledTask).fail(e);
                    return;
                }
            case 10:
                TransportHolder holder = (TransportHolder) first;
                CountDownLatch countDownLatch = (CountDownLatch) second;
                holder.getClass();
                try {
                    // SQLException from the blocking send is swallowed, so the latch below is
                    // still counted down and the waiting thread is released.
                    ForcedSender.sendBlocking(holder.transport, Priority.HIGHEST);
                } catch (SQLException ignored) {
                }
                countDownLatch.countDown();
                return;
            case 11:
                DeviceCacheManager.a((DeviceCacheManager) first, (Context) second);
                return;
            case 12:
                CpuGaugeCollector.a((CpuGaugeCollector) first, (Timer) second);
                return;
            case 13:
                MemoryGaugeCollector.b((MemoryGaugeCollector) first, (Timer) second);
                return;
            case 14:
                RolloutsStateSubscriptionsHandler.c((RolloutsStateSubscriber) first, (RolloutsState) second);
                return;
            case 15:
                RemoteConfigKt$configUpdates$1$registration$1.a((UpdateProducer) first, (ConfigUpdate) second);
                return;
            case 16:
                AmendmentActivityVarA amendmentActivityVarA = (AmendmentActivityVarA) first;
                String str = (String) second;
                int i = AmendmentActivityVarA.STATIC_MARKER;
                amendmentActivityVarA.showErrorSnackbar(str);
                return;
            case 17:
                PromotionClickHandler handler = (PromotionClickHandler) first;
                Promotion promotion = (Promotion) second;
                // Each check fails fast, naming the captured parameter, before the listener is
                // reached.
                NullChecks.checkParameterNotNull(handler, "this$0");
                NullChecks.checkParameterNotNull(promotion, "$promotion");
                handler.listener.onPromotionSelected(promotion);
                return;
            default:
                SearchFormFragment searchFormFragment = (SearchFormFragment) first;
                SwitchTextView switchTextView = (SwitchTextView) second;
                // Scrolls vertically to the view's bottom coordinate in its parent, keeping x at
                // 0.
                searchFormFragment.scrollView.smoothScrollTo(0, switchTextView.getBottom());
                return;
        }
    }

    public RunnableTask(Runnable runnable, TaskScheduler.PendingTask pendingTask) {
        this.taskType = 9;
        this.secondArg = runnable;
        this.firstArg = pendingTask;
    }
}
