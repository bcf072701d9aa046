package com.syralor.handset;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.app.job.IJobCallback;
import android.app.job.IJobService;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobWorkItem;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.print.PrintJob;
import android.print.PrintManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.compose.ui.node.RootForTest;
import androidx.compose.ui.semantics.AccessibilityAction;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsConfigurationKt;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.text.AnnotatedString;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.common.internal.safeparcel.SafeParcelableSerializer;
import com.google.android.gms.tasks.Task;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.dynamiclinks.internal.DynamicLinkData;
import com.google.firebase.messaging.FcmBroadcastProcessor;
import com.syralor.backend.BackendServer;
import com.syralor.network.BackendUrl;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowJobScheduler;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import kotlin.jvm.functions.Function0;

/**
 * Starts the program as its users do: the backend stand-in on 127.0.0.1, the app created from its
 * manifest under Robolectric, the launcher activity (or -Dactivity=FQCN), then the user actions of
 * -Dactions="tap:Search;type:id/field=text;back;pick:2" (or -Dactions.file=FILE, one a line).
 * After the start and after each action it prints the activity shown with its visible texts and
 * writes a PNG of the screen to -Dshots (default target/app-run).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp", shadows = {AppRunner.HostJobScheduler.class, AppRunner.HostWebView.class,
        AppRunner.HostPrintManager.class})
public class AppRunner {

    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private File shots;
    private int step;
    private int toasts;
    private ShadowActivity.PermissionsRequest answered;

    public static void main(String[] args) {
        System.exit(JUnitCore.runClasses(AppRunner.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        BackendServer backend = new BackendServer().start(0);
        System.setProperty(BackendUrl.PROPERTY, backend.baseUrl());
        shots = new File(System.getProperty("shots", "target/app-run"));
        shots.mkdirs();
        try {
            Application app = RuntimeEnvironment.getApplication();
            System.out.println("backend: " + backend.baseUrl());
            System.out.println("app: " + app.getClass().getName());
            // As a device does at start, create the manifest's content providers (Firebase starts from one).
            for (ProviderInfo provider : app.getPackageManager()
                    .getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
                Robolectric.buildContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class))
                        .create(provider);
            }
            Intent launch;
            String activity = System.getProperty("activity", "");
            String data = System.getProperty("data", "");
            // A tapped link goes to the app's one screen whose filter takes it (where several do, the launcher).
            List<ResolveInfo> takers = data.isEmpty() || !activity.isEmpty() ? Collections.emptyList()
                    : app.getPackageManager().queryIntentActivities(new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(data))
                            .addCategory(Intent.CATEGORY_BROWSABLE).setPackage(app.getPackageName()), 0);
            if (takers.size() == 1) {
                launch = new Intent().setClassName(app, takers.get(0).activityInfo.name);
            } else if (activity.isEmpty()) {
                launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
                if (launch == null) {
                    throw new IllegalStateException("the manifest names no MAIN/LAUNCHER activity");
                }
            } else {
                launch = new Intent(Intent.ACTION_MAIN).setClassName(app, activity);
            }
            launch.addCategory(takers.size() == 1 ? Intent.CATEGORY_BROWSABLE : Intent.CATEGORY_LAUNCHER);
            if (!data.isEmpty()) {
                // A tapped link: the host starts the screen with ACTION_VIEW and the link as its data.
                resolveDynamicLink(launch.setAction(Intent.ACTION_VIEW).setData(android.net.Uri.parse(data)));
            }
            String location = System.getProperty("location", "");
            if (!location.isEmpty()) {
                // The device's location is on (the fix itself comes from stubs/host's LocationStandIn).
                LocationManager locations = (LocationManager) app.getSystemService(LocationManager.class);
                shadowOf(locations).setLocationEnabled(true);
                shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
                shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
            }
            for (String extra : System.getProperty("extras", "").split(",")) {
                // As a launch from the host's shell with extras: true/false are booleans, else text.
                String[] nameAndValue = extra.split("=", 2);
                if (nameAndValue.length == 2) {
                    if (nameAndValue[1].equals("true") || nameAndValue[1].equals("false")) {
                        launch.putExtra(nameAndValue[0], Boolean.parseBoolean(nameAndValue[1]));
                    } else {
                        launch.putExtra(nameAndValue[0], nameAndValue[1]);
                    }
                }
            }
            CameraStandIn.install(app);
            start(launch, null);
            settle();
            report("start");
            for (String action : actions()) {
                act(action.trim());
                settle();
                report(action.trim());
            }
            String push = System.getProperty("push", "");
            if (!push.isEmpty()) {
                // A (high-priority) data message as Firebase delivers it: its SDK's receiver queues the
                // message and starts the app's messaging service (the manifest's MESSAGING_EVENT
                // filter), which handles it on its own thread and stops itself once it has.
                System.out.println("> push: " + push);
                Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE")
                        .addFlags(Intent.FLAG_RECEIVER_FOREGROUND);
                for (String pair : push.split(",")) {
                    String[] nameAndValue = pair.split("=", 2);
                    message.putExtra(nameAndValue[0], nameAndValue.length == 2 ? nameAndValue[1] : "");
                }
                Task<Integer> received = new FcmBroadcastProcessor(app).process(message);
                while (!received.isComplete()) {
                    Thread.sleep(20);
                }
                List<Intent> started = shadowOf(app).getAllStartedServices();
                Intent service = started.get(started.size() - 1);
                Service handler = Robolectric.buildService(Class.forName(service.getComponent().getClassName())
                        .asSubclass(Service.class), service).create().startCommand(0, 1).get();
                while (!shadowOf(handler).isStoppedBySelf()) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                    Thread.sleep(20);
                }
                settle();
                report("push");
            }
        } finally {
            System.clearProperty(BackendUrl.PROPERTY);
            backend.stop();
        }
    }

    private static List<String> actions() throws Exception {
        List<String> out = new ArrayList<>();
        String file = System.getProperty("actions.file", "");
        if (!file.isEmpty()) {
            for (String line : Files.readAllLines(new File(file).toPath(), StandardCharsets.UTF_8)) {
                if (!line.trim().isEmpty() && !line.trim().startsWith("#")) {
                    out.add(line);
                }
            }
        }
        for (String a : System.getProperty("actions", "").split(";")) {
            if (!a.trim().isEmpty()) {
                out.add(a);
            }
        }
        return out;
    }

    /** The request code each screen started for a result was asked with, for its result. */
    private final Map<Activity, Integer> requestCodes = new HashMap<>();

    @SuppressWarnings("unchecked")
    private void start(Intent intent, ComponentName caller) {
        ComponentName component = intent.getComponent();
        Class<? extends Activity> cls;
        try {
            cls = (Class<? extends Activity>) Class.forName(component.getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(component.getClassName()
                    + " is not in the build (see tools/excluded.txt)", e);
        }
        // The task as a device keeps it: a new cleared task, or the screens above a single-task or
        // clear-top screen gone, which takes the intent itself when it is single-top; a finishing
        // screen is none of these (it takes no intent), as a device skips it.
        int flags = intent.getFlags();
        int launchMode = ActivityInfo.LAUNCH_MULTIPLE;
        try {
            launchMode = RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(component, 0).launchMode;
        } catch (PackageManager.NameNotFoundException e) {
            // a host stand-in's screen: standard
        }
        int existing = (flags & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0 ? -1 : stack.size() - 1;
        while (existing >= 0 && (stack.get(existing).get().getClass() != cls || stack.get(existing).get().isFinishing())) {
            existing--;
        }
        boolean reuse = launchMode != ActivityInfo.LAUNCH_MULTIPLE || (flags & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0;
        boolean clearTop = (flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0 || launchMode == ActivityInfo.LAUNCH_SINGLE_TASK;
        boolean clear = existing >= 0 && (clearTop || reuse && existing == stack.size() - 1);
        int keep = (flags & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0 ? 0 : clear ? existing + (reuse ? 1 : 0) : stack.size();
        boolean shown = true;
        while (stack.size() > keep) {
            ActivityController<? extends Activity> gone = stack.remove(stack.size() - 1);
            (shown ? gone.pause().stop() : gone).destroy();
            shown = false;
        }
        if (clear && reuse) {
            ActivityController<? extends Activity> kept = stack.get(existing);
            if (shown) {
                kept.newIntent(intent);
            } else {
                kept.restart().start().newIntent(intent).resume();
            }
            return;
        }
        if (!stack.isEmpty() && shown) {
            stack.get(stack.size() - 1).pause().stop();
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent);
        shadowOf(controller.get()).setCallingActivity(caller);
        stack.add(controller);
        controller.setup().visible();
    }

    /**
     * Google Play services' part in opening a long dynamic link, which the host lacks: on a device it
     * resolves the tapped link and opens the app with the resolved link in the extra that the Dynamic
     * Links SDK reads (getDynamicLink(Intent) returns it without asking Play services). The deep link
     * is the long link's `link` parameter; a link without one is left as it is.
     */
    public static Intent resolveDynamicLink(Intent view) {
        android.net.Uri link = view.getData();
        String deepLink = link == null || link.getHost() == null || !link.getHost().endsWith(".page.link") ? null
                : link.getQueryParameter("link");
        if (deepLink != null) {
            SafeParcelableSerializer.serializeToIntentExtra(new DynamicLinkData(link.toString(), deepLink, 0, 0L, new Bundle(), null),
                    view, "com.google.firebase.dynamiclinks.DYNAMIC_LINK_DATA");
        }
        return view;
    }

    private Activity current() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /**
     * Runs the main looper, advancing its clock, until the screen has stayed the same for a second
     * of app time with no activity started or finished; background threads (network) get real
     * time in between.
     */
    private void settle() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String last = null;
        int stable = 0;
        long end = System.currentTimeMillis() + Long.getLong("settle.ms", 15000L);
        while (System.currentTimeMillis() < end && stable < 10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            boolean changed = false;
            // As a device does, the screens asked for start in the order they were asked (the host hands the last first).
            List<Intent> queued = ReflectionHelpers.getField(Shadow.extract(ShadowInstrumentation.getInstrumentation()), "startedActivities");
            Intent next;
            while ((next = queued.isEmpty() ? null : queued.remove(0)) != null) {
                // Started for a result by the shown screen: the new one knows its caller, as on a device.
                ShadowActivity.IntentForResult asked = stack.isEmpty() ? null : shadowOf(current()).peekNextStartedActivityForResult();
                Activity caller = asked != null && asked.intent.filterEquals(next) ? current() : null;
                if (caller != null) {
                    shadowOf(caller).getNextStartedActivityForResult();
                }
                // As on a device, an intent with a selector resolves by its selector (a link for a browser alone).
                ResolveInfo own = next.getComponent() != null ? null
                        : app.getPackageManager().resolveActivity(next.getSelector() != null ? next.getSelector() : next, 0);
                if (own != null && own.activityInfo.packageName.equals(app.getPackageName())) {
                    next = new Intent(next).setClassName(app, own.activityInfo.name);
                } else if (next.getComponent() == null) {
                    if (!"android.content.pm.action.REQUEST_PERMISSIONS".equals(next.getAction())) {
                        System.out.println("(leaves the app: " + leaving(next) + ")"); // the host answers permissions itself
                    }
                    continue;
                }
                start(next, caller == null ? null : caller.getComponentName());
                if (caller != null) {
                    requestCodes.put(current(), asked.requestCode);
                }
                changed = true;
            }
            while (!stack.isEmpty() && current().isFinishing()) {
                finishTop();
                changed = true;
            }
            if (stack.isEmpty()) {
                return;
            }
            changed |= answerPermissions();
            changed |= runJobs();
            // A frame, as the device draws one: animations that move views while drawn (a drawer) go on.
            current().getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(
                    Math.max(1, current().getWindow().getDecorView().getWidth()),
                    Math.max(1, current().getWindow().getDecorView().getHeight()), Bitmap.Config.ARGB_8888)));
            String now = describe();
            stable = changed || !now.equals(last) ? 0 : stable + 1;
            last = now;
            Thread.sleep(20);
        }
    }

    /**
     * An intent that leaves the app, with its whole data URI (toString's short form hides it) and its extras
     * (a chooser: the intent it offers, an e-mail's attachment among them).
     */
    private static String leaving(Intent intent) {
        Intent offered = Intent.ACTION_CHOOSER.equals(intent.getAction()) ? intent.getParcelableExtra(Intent.EXTRA_INTENT) : intent;
        StringBuilder out = new StringBuilder(offered == intent ? "" : "a chooser for ").append(offered.toInsecureString());
        Bundle extras = offered.getExtras();
        for (String key : extras == null ? Collections.<String>emptySet() : extras.keySet()) {
            out.append(", ").append(key).append('=').append(extras.get(key));
        }
        return out.toString();
    }

    /** As a user who taps Allow: the permissions the shown screen asks for are granted and the answer delivered. */
    private boolean answerPermissions() {
        ShadowActivity.PermissionsRequest request = shadowOf(current()).getLastRequestedPermission();
        if (request == null || request == answered) {
            return false;
        }
        answered = request;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        int[] granted = new int[request.requestedPermissions.length];
        System.out.println("(permissions granted: " + String.join(", ", request.requestedPermissions) + ")");
        current().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        return true;
    }

    /**
     * The host's JobScheduler: as the system does, it keeps the work that the app enqueues for a job
     * (JobIntentService.enqueueWork), which Robolectric's own shadow drops.
     */
    @Implements(className = "android.app.JobSchedulerImpl", isInAndroidSdk = false)
    public static class HostJobScheduler extends ShadowJobScheduler.ShadowJobSchedulerImpl {
        static final Map<Integer, JobInfo> JOBS = new LinkedHashMap<>();
        static final Map<Integer, Deque<JobWorkItem>> WORK = new HashMap<>();

        @Implementation
        @Override
        public int enqueue(JobInfo job, JobWorkItem work) {
            synchronized (WORK) {
                JOBS.put(job.getId(), job);
                WORK.computeIfAbsent(job.getId(), id -> new ArrayDeque<>()).add(work);
            }
            return super.enqueue(job, work);
        }
    }

    /**
     * The host's WebView: as on a device, a page it is given finishes loading (its clients are told).
     * It draws no page, so the document it hands to printing is one blank A4 page.
     */
    @Implements(WebView.class)
    public static class HostWebView extends ShadowWebView {
        public HostWebView() {
            performSuccessfulPageLoadClientCallbacks();
        }

        @Implementation
        protected PrintDocumentAdapter createPrintDocumentAdapter(String name) {
            return new PrintDocumentAdapter() {
                @Override
                public void onLayout(PrintAttributes old, PrintAttributes now, CancellationSignal cancel,
                        LayoutResultCallback callback, Bundle extras) {
                    callback.onLayoutFinished(new PrintDocumentInfo.Builder(name).setPageCount(1).build(), true);
                }

                @Override
                public void onWrite(PageRange[] pages, ParcelFileDescriptor out, CancellationSignal cancel, WriteResultCallback callback) {
                    String[] objects = {"<</Type/Catalog/Pages 2 0 R>>", "<</Type/Pages/Kids[3 0 R]/Count 1>>",
                            "<</Type/Page/Parent 2 0 R/MediaBox[0 0 595 842]>>"};
                    StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
                    StringBuilder xref = new StringBuilder("xref\n0 4\n0000000000 65535 f \n");
                    for (int i = 0; i < objects.length; i++) {
                        xref.append(String.format("%010d 00000 n \n", pdf.length()));
                        pdf.append(i + 1).append(" 0 obj").append(objects[i]).append("endobj\n");
                    }
                    int start = pdf.length();
                    pdf.append(xref).append("trailer<</Size 4/Root 1 0 R>>\nstartxref\n").append(start).append("\n%%EOF\n");
                    try {
                        new FileOutputStream(out.getFileDescriptor()).write(pdf.toString().getBytes(StandardCharsets.US_ASCII));
                        callback.onWriteFinished(new PageRange[] {PageRange.ALL_PAGES});
                    } catch (java.io.IOException e) {
                        callback.onWriteFailed(e.toString());
                    }
                }
            };
        }
    }

    /** The host's PrintManager: it takes the print jobs the app hands it (a device opens its print dialog), by name. */
    @Implements(PrintManager.class)
    public static class HostPrintManager {
        public static final List<String> JOBS = Collections.synchronizedList(new ArrayList<>());

        @Implementation
        protected PrintJob print(String name, PrintDocumentAdapter document, PrintAttributes attributes) {
            JOBS.add(name);
            return null;
        }
    }

    /** The jobs running, by id, each with its service; the ids whose job has ended. */
    private final Map<Integer, ServiceController<? extends Service>> jobs = new HashMap<>();
    private final Set<Integer> endedJobs = Collections.synchronizedSet(new HashSet<>());

    /**
     * As the system runs the jobs that have work: it binds each job's service and starts the job;
     * the service (a JobIntentService) takes the work on its own thread until none is left, and the
     * job ends. Returns whether a job ran.
     */
    private boolean runJobs() throws Exception {
        boolean ran = !jobs.isEmpty();
        for (Integer id : new ArrayList<>(jobs.keySet())) {
            if (endedJobs.remove(id)) {
                ServiceController<? extends Service> service = jobs.remove(id);
                service.destroy();
                synchronized (HostJobScheduler.WORK) {
                    if (HostJobScheduler.WORK.get(id).isEmpty()) {
                        RuntimeEnvironment.getApplication().getSystemService(JobScheduler.class).cancel(id);
                    }
                }
                System.out.println("(job " + id + " ran: " + service.get().getClass().getSimpleName() + ")");
            }
        }
        List<JobInfo> waiting = new ArrayList<>();
        synchronized (HostJobScheduler.WORK) {
            for (JobInfo job : HostJobScheduler.JOBS.values()) {
                if (!jobs.containsKey(job.getId()) && !HostJobScheduler.WORK.get(job.getId()).isEmpty()) {
                    waiting.add(job);
                }
            }
        }
        for (JobInfo job : waiting) {
            Intent bind = new Intent().setComponent(job.getService());
            ServiceController<? extends Service> service = Robolectric.buildService(
                    Class.forName(job.getService().getClassName()).asSubclass(Service.class), bind).create();
            jobs.put(job.getId(), service);
            IJobService.Stub.asInterface(service.get().onBind(bind)).startJob(new JobParameters(
                    new JobCallback(job.getId()), null, job.getId(), job.getExtras(), job.getTransientExtras(),
                    job.getClipData(), 0, false, false, false, null, null, null));
            ran = true;
        }
        return ran;
    }

    /** The system's side of a running job: it hands out the job's work; none left ends the job. */
    private final class JobCallback extends IJobCallback.Stub {
        private final int id;

        JobCallback(int id) {
            this.id = id;
        }

        @Override
        public JobWorkItem dequeueWork(int jobId) {
            synchronized (HostJobScheduler.WORK) {
                JobWorkItem work = HostJobScheduler.WORK.get(id).poll();
                if (work == null) {
                    endedJobs.add(id);
                }
                return work;
            }
        }

        @Override
        public boolean completeWork(int jobId, int workId) {
            return true;
        }

        @Override
        public void jobFinished(int jobId, boolean reschedule) {
            endedJobs.add(id);
        }

        @Override
        public void acknowledgeStartMessage(int jobId, boolean ongoing) {
            if (!ongoing) {
                endedJobs.add(id);
            }
        }

        @Override
        public void acknowledgeStopMessage(int jobId, boolean reschedule) {
        }

        @Override
        public void acknowledgeGetTransferredDownloadBytesMessage(int jobId, int workId, long bytes) {
        }

        @Override
        public void acknowledgeGetTransferredUploadBytesMessage(int jobId, int workId, long bytes) {
        }

        @Override
        public void updateEstimatedNetworkBytes(int jobId, JobWorkItem work, long down, long up) {
        }

        @Override
        public void updateTransferredNetworkBytes(int jobId, JobWorkItem work, long down, long up) {
        }

        @Override
        public void setNotification(int jobId, int notificationId, Notification notification, int policy) {
        }
    }

    /** The finished activity goes; its result goes to the one below, which resumes. */
    private void finishTop() {
        ActivityController<? extends Activity> top = stack.remove(stack.size() - 1);
        Activity finished = top.get();
        top.pause().stop().destroy();
        if (!stack.isEmpty()) {
            Activity below = current();
            Integer requestCode = requestCodes.remove(finished);
            if (requestCode != null) {
                shadowOf(below).callOnActivityResult(requestCode, shadowOf(finished).getResultCode(),
                        shadowOf(finished).getResultIntent());
            }
            stack.get(stack.size() - 1).restart().start().resume();
        }
    }

    private void act(String action) throws Exception {
        System.out.println("> " + action);
        int colon = action.indexOf(':');
        String verb = colon < 0 ? action : action.substring(0, colon);
        String arg = colon < 0 ? "" : action.substring(colon + 1);
        switch (verb) {
            case "tap": {
                View view = find(arg, false);
                if (view == null && !composeClick(arg)) {
                    throw new IllegalArgumentException("no view shows " + arg);
                }
                tap(view, arg);
                break;
            }
            case "type": {
                int eq = arg.indexOf('=');
                View view = find(arg.substring(0, eq), true);
                if (view instanceof EditText) {
                    view.requestFocus();
                    ((EditText) view).resetErrorChangedFlag(); // typed as keys: the error bubble goes unless the app sets it again
                    ((EditText) view).setText(arg.substring(eq + 1));
                } else if (!composeType(arg.substring(0, eq), arg.substring(eq + 1))) {
                    throw new IllegalArgumentException("no text field " + arg.substring(0, eq));
                }
                break;
            }
            case "tab": {
                TabLayout tabs = null;
                for (View root : touchable()) {
                    tabs = tabs != null ? tabs : firstOf(root, TabLayout.class);
                }
                tabs.getTabAt(Integer.parseInt(arg.trim())).select();
                break;
            }
            case "pick": {
                pick(Integer.parseInt(arg.trim()));
                break;
            }
            case "back": {
                List<View> popups = popups();
                List<Dialog> dialogs = dialogs();
                popups.removeIf(AppRunner::focusless);
                if (!popups.isEmpty()) {
                    popups.get(0).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                    popups.get(0).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                } else if (!dialogs.isEmpty()) {
                    dialogs.get(0).onBackPressed();
                } else {
                    current().onBackPressed();
                }
                break;
            }
            case "wait": {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Long.parseLong(arg.trim())));
                break;
            }
            default:
                throw new IllegalArgumentException("unknown action " + action);
        }
    }

    /**
     * A finger on the view: its nearest clickable parent takes the tap; a row (or its label) that
     * holds a switch or check box flips it; a row of a ListView or GridView is that list's item click
     * (a spinner's shown item is the spinner: its drop-down list opens).
     */
    private static void tap(View view, String key) {
        if (view instanceof TextView && ((TextView) view).getText() instanceof Spanned) {
            // A link inside a text: the span whose words hold the key (or the text's only one).
            Spanned text = (Spanned) ((TextView) view).getText();
            ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
            for (ClickableSpan link : links) {
                String words = text.subSequence(text.getSpanStart(link), text.getSpanEnd(link)).toString();
                if (links.length == 1 || words.toLowerCase().contains(key.toLowerCase())) {
                    link.onClick(view);
                    return;
                }
            }
        }
        // A button of its own (one switched off too) is no label: a tap on it flips no switch beside it.
        boolean button = view instanceof Button && !(view instanceof CompoundButton);
        for (int level = 0; view != null; level++) {
            View toggle = level < 2 && !button ? onlyCompoundButton(view) : null;
            if (view.isClickable()) {
                view.performClick();
                return;
            } else if (toggle != null) {
                toggle.performClick();
                return;
            } else if (view.getParent() instanceof AdapterView && !(view.getParent() instanceof Spinner)) {
                AdapterView<?> list = (AdapterView<?>) view.getParent();
                int position = list.getPositionForView(view);
                list.performItemClick(view, position, list.getItemIdAtPosition(position));
                return;
            }
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
    }

    /** The one shown switch or check box in the view, or null. */
    private static View onlyCompoundButton(View view) {
        if (!view.isShown() || view instanceof CompoundButton) {
            return view instanceof CompoundButton && view.isShown() ? view : null;
        }
        View found = null;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View inner = onlyCompoundButton(((ViewGroup) view).getChildAt(i));
            if (inner != null && found != null) {
                return null;
            }
            found = found == null ? inner : found;
        }
        return found;
    }

    /** The dialogs showing over the shown screen, the newest first. */
    private List<Dialog> dialogs() {
        List<Dialog> dialogs = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            Context context = activityOf(dialog.getContext());
            if (dialog.isShowing() && dialog.getWindow() != null && (context == current() || !(context instanceof Activity))) {
                dialogs.add(0, dialog);
            }
        }
        return dialogs;
    }

    /** The popup windows (an overflow menu, a drop-down list) showing over the shown screen, the newest first. */
    private List<View> popups() {
        List<View> popups = new ArrayList<>();
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
            int type = ((WindowManager.LayoutParams) root.getLayoutParams()).type;
            if (root.isShown() && activityOf(root.getContext()) == current()
                    && type >= WindowManager.LayoutParams.FIRST_SUB_WINDOW && type <= WindowManager.LayoutParams.LAST_SUB_WINDOW) {
                popups.add(0, root);
            }
        }
        return popups;
    }

    private static Context activityOf(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context;
    }

    /**
     * What a finger reaches: the newest popup or dialog while one shows (it keeps what is under it from touches), else the
     * screen; a popup that takes no focus (a text field's error bubble) holds no touches and no keys, as on a device.
     */
    private List<View> touchable() {
        List<View> roots = roots();
        roots.removeIf(AppRunner::focusless);
        return roots.subList(0, Math.min(1, roots.size()));
    }

    private static boolean focusless(View root) {
        return root.getLayoutParams() instanceof WindowManager.LayoutParams
                && (((WindowManager.LayoutParams) root.getLayoutParams()).flags & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) != 0;
    }

    /** The roots the user sees: the showing popups first, then the dialogs, then the activity's window. */
    private List<View> roots() {
        List<View> roots = new ArrayList<>(popups());
        for (Dialog dialog : dialogs()) {
            roots.add(dialog.getWindow().getDecorView());
        }
        if (current() != null) {
            roots.add(current().getWindow().getDecorView());
        }
        return roots;
    }

    /** A shown view by "id/name" (or "@id/name"), else by its text, content description or hint. */
    private View find(String key, boolean field) {
        Activity activity = current();
        String name = key.startsWith("@") ? key.substring(1) : key;
        if (name.startsWith("id/")) {
            name = name.substring(3);
            int id = activity.getResources().getIdentifier(name, "id", activity.getPackageName());
            if (id == 0) {
                id = activity.getResources().getIdentifier(name, "id", "android");
            }
            for (View root : touchable()) {
                View v = id == 0 ? null : root.findViewById(id);
                if (v != null && v.isShown()) {
                    return v;
                }
            }
            return null;
        }
        for (boolean exact : new boolean[] {true, false}) {
            for (View root : touchable()) {
                View v = findByText(root, key, exact, field);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    private static View findByText(View view, String key, boolean exact, boolean field) {
        if (!view.isShown()) {
            return null;
        }
        List<CharSequence> labels = new ArrayList<>();
        labels.add(view.getContentDescription());
        if (view instanceof TextView) {
            labels.add(((TextView) view).getText());
            labels.add(((TextView) view).getHint());
        }
        if (!field || view instanceof EditText) {
            for (CharSequence label : labels) {
                if (label != null && (exact ? label.toString().trim().equalsIgnoreCase(key)
                        : label.toString().toLowerCase().contains(key.toLowerCase()))) {
                    return view;
                }
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findByText(group.getChildAt(i), key, exact, field);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void pick(int position) {
        for (View root : touchable()) {
            View list = firstList(root);
            if (list instanceof Spinner) {
                ((Spinner) list).setSelection(position);
                return;
            }
            if (list instanceof AdapterView) {
                AdapterView<?> adapterView = (AdapterView<?>) list;
                View item = adapterView.getChildAt(position - adapterView.getFirstVisiblePosition());
                adapterView.performItemClick(item, position, adapterView.getItemIdAtPosition(position));
                return;
            }
            if (list instanceof RecyclerView) {
                RecyclerView recycler = (RecyclerView) list;
                recycler.scrollToPosition(position);
                recycler.measure(View.MeasureSpec.makeMeasureSpec(recycler.getWidth(), View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(recycler.getHeight(), View.MeasureSpec.EXACTLY));
                recycler.layout(recycler.getLeft(), recycler.getTop(), recycler.getRight(), recycler.getBottom());
                RecyclerView.ViewHolder holder = recycler.findViewHolderForAdapterPosition(position);
                if (holder == null) {
                    throw new IllegalArgumentException("the list has no item " + position);
                }
                holder.itemView.performClick();
                return;
            }
        }
        throw new IllegalArgumentException("no list shows");
    }

    private static <T extends View> T firstOf(View view, Class<T> type) {
        if (!view.isShown()) {
            return null;
        }
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = firstOf(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static View firstList(View view) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof AdapterView || view instanceof RecyclerView) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = firstList(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private String describe() {
        StringBuilder out = new StringBuilder();
        Activity activity = current();
        out.append("activity: ").append(activity.getClass().getName()).append('\n');
        List<View> roots = roots();
        List<View> popups = popups();
        for (int i = 0; i < roots.size(); i++) {
            if (i < roots.size() - 1) {
                out.append(i == 0 ? "" : "under it, ").append(popups.contains(roots.get(i)) ? "popup:\n" : "dialog:\n");
            } else if (roots.size() > 1) {
                out.append("under it:\n");
            }
            texts(roots.get(i), out);
        }
        return out.toString();
    }

    private static void texts(View view, StringBuilder out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof RootForTest) {
            composeTexts(((RootForTest) view).getSemanticsOwner().getRootSemanticsNode(), out);
        }
        if (view instanceof WebView) {
            // No page is drawn under the host: what the app loaded, as its address or its words.
            ShadowWebView web = shadowOf((WebView) view);
            String data = web.getLastLoadDataWithBaseURL() != null ? web.getLastLoadDataWithBaseURL().data
                    : web.getLastLoadData() != null ? web.getLastLoadData().data : null;
            if (web.getLastLoadedUrl() != null) {
                out.append("  web: ").append(web.getLastLoadedUrl()).append('\n');
            }
            if (data != null) {
                out.append("  web page: ").append(android.text.Html.fromHtml(data, 0).toString().replaceAll("\\s+", " ").trim()).append('\n');
            }
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            String shown = text.getText() == null ? "" : text.getText().toString().trim();
            if (shown.isEmpty() && view instanceof EditText && text.getHint() != null) {
                shown = "(" + text.getHint() + ")";
            }
            if (!shown.isEmpty()) {
                out.append("  ").append(view instanceof EditText ? "[" + shown + "]" : shown).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts(group.getChildAt(i), out);
            }
        }
    }

    /** The texts of a Compose screen, from its semantics (what accessibility reads). */
    private static void composeTexts(SemanticsNode node, StringBuilder out) {
        String text = composeText(node);
        if (!text.isEmpty()) {
            out.append("  ").append(text).append('\n');
        }
        for (SemanticsNode child : node.getChildren()) {
            composeTexts(child, out);
        }
    }

    private static String composeText(SemanticsNode node) {
        StringBuilder text = new StringBuilder();
        List<AnnotatedString> texts = SemanticsConfigurationKt.getOrNull(node.getConfig(), SemanticsProperties.INSTANCE.getText());
        if (texts != null) {
            for (AnnotatedString t : texts) {
                text.append(text.length() > 0 ? " " : "").append(t.getText());
            }
        }
        AnnotatedString edit = SemanticsConfigurationKt.getOrNull(node.getConfig(), SemanticsProperties.INSTANCE.getEditableText());
        if (edit != null) {
            text.append("[").append(edit.getText()).append("]");
        }
        return text.toString().trim();
    }

    /**
     * Clicks the Compose node showing the text or content description (or the clickable node
     * around it), as a finger does: the first such node whose centre no other view and no clickable
     * node drawn later in its composition (a sheet or its scrim) covers.
     */
    private boolean composeClick(String key) {
        for (View root : touchable()) {
            List<View> composeViews = new ArrayList<>();
            collectCompose(root, composeViews);
            for (View v : composeViews) {
                List<SemanticsNode> clickables = new ArrayList<>();
                List<SemanticsNode> matches = new ArrayList<>();
                composeMatches(((RootForTest) v).getSemanticsOwner().getRootSemanticsNode(), key, null, clickables, matches);
                for (SemanticsNode match : matches) {
                    androidx.compose.ui.geometry.Rect bounds = match.getBoundsInWindow();
                    if (topViewAt(root, (bounds.getLeft() + bounds.getRight()) / 2, (bounds.getTop() + bounds.getBottom()) / 2) == v
                            && !covered(match, clickables)) {
                        SemanticsConfigurationKt.getOrNull(match.getConfig(), SemanticsActions.INSTANCE.getOnClick())
                                .getAction().invoke();
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /** The view a finger at the window point lands on: the last drawn (highest first) shown child that holds it. */
    private static View topViewAt(View view, float x, float y) {
        if (view instanceof ViewGroup && !(view instanceof RootForTest)) {
            List<View> children = new ArrayList<>();
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                children.add(((ViewGroup) view).getChildAt(i));
            }
            children.sort(java.util.Comparator.comparingDouble(View::getZ));
            for (int i = children.size() - 1; i >= 0; i--) {
                android.graphics.Rect shown = new android.graphics.Rect();
                View child = children.get(i);
                if (child.isShown() && child.getGlobalVisibleRect(shown) && shown.contains((int) x, (int) y)) {
                    return topViewAt(child, x, y);
                }
            }
        }
        return view;
    }

    /** The clickable nodes in drawing order, and those among them that show the key. */
    private static void composeMatches(SemanticsNode node, String key, SemanticsNode clickable,
            List<SemanticsNode> clickables, List<SemanticsNode> matches) {
        if (SemanticsConfigurationKt.getOrNull(node.getConfig(), SemanticsActions.INSTANCE.getOnClick()) != null) {
            clickable = node;
            clickables.add(node);
        }
        List<String> described = SemanticsConfigurationKt.getOrNull(node.getConfig(), SemanticsProperties.INSTANCE.getContentDescription());
        String label = composeText(node) + (described == null ? "" : " " + String.join(" ", described));
        if (clickable != null && !matches.contains(clickable) && label.toLowerCase().contains(key.toLowerCase())) {
            matches.add(clickable);
        }
        for (SemanticsNode child : node.getChildren()) {
            composeMatches(child, key, clickable, clickables, matches);
        }
    }

    /** Whether a clickable node drawn after the node, and not inside it, lies over its centre. */
    private static boolean covered(SemanticsNode node, List<SemanticsNode> clickables) {
        androidx.compose.ui.geometry.Rect bounds = node.getBoundsInRoot();
        float x = (bounds.getLeft() + bounds.getRight()) / 2;
        float y = (bounds.getTop() + bounds.getBottom()) / 2;
        for (SemanticsNode later : clickables.subList(clickables.indexOf(node) + 1, clickables.size())) {
            androidx.compose.ui.geometry.Rect over = later.getBoundsInRoot();
            boolean inside = false;
            for (SemanticsNode up = later; up != null && !inside; up = up.getParent()) {
                inside = up.getId() == node.getId();
            }
            if (!inside && over.getLeft() <= x && x < over.getRight() && over.getTop() <= y && y < over.getBottom()) {
                return true;
            }
        }
        return false;
    }

    /** Types into the Compose text field whose label, placeholder or text shows the key. */
    private boolean composeType(String key, String text) {
        for (View root : touchable()) {
            List<View> composeViews = new ArrayList<>();
            collectCompose(root, composeViews);
            for (View v : composeViews) {
                if (composeType(((RootForTest) v).getSemanticsOwner().getRootSemanticsNode(), key, text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean composeType(SemanticsNode node, String key, String text) {
        AccessibilityAction<kotlin.jvm.functions.Function1<AnnotatedString, Boolean>> setText =
                SemanticsConfigurationKt.getOrNull(node.getConfig(), SemanticsActions.INSTANCE.getSetText());
        if (setText != null && composeText(node).toLowerCase().contains(key.toLowerCase())) {
            setText.getAction().invoke(new AnnotatedString(text, java.util.Collections.emptyList(), java.util.Collections.emptyList()));
            return true;
        }
        for (SemanticsNode child : node.getChildren()) {
            if (composeType(child, key, text)) {
                return true;
            }
        }
        return false;
    }

    private static void collectCompose(View view, List<View> out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof RootForTest) {
            out.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectCompose(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** The notifications printed so far. */
    private final Set<Notification> notified = new HashSet<>();
    private int printJobs;

    private void report(String action) throws Exception {
        for (; printJobs < HostPrintManager.JOBS.size(); printJobs++) {
            System.out.println("(print job: " + HostPrintManager.JOBS.get(printJobs) + ")");
        }
        List<Toast> shown = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        for (; toasts < shown.size(); toasts++) {
            System.out.println("toast: " + ReflectionHelpers.getField(Shadow.extract(shown.get(toasts)), "text"));
        }
        NotificationManager notifications = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        for (Notification notification : shadowOf(notifications).getAllNotifications()) {
            if (notified.add(notification)) {
                System.out.println("(notification: " + notification.extras.getCharSequence(Notification.EXTRA_TITLE)
                        + " / " + notification.extras.getCharSequence(Notification.EXTRA_TEXT) + ")");
            }
        }
        if (stack.isEmpty()) {
            System.out.println("(the app has no activity left)");
            return;
        }
        System.out.print(describe());
        View decor = current().getWindow().getDecorView();
        int width = Math.max(1, decor.getWidth());
        int height = Math.max(1, decor.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        decor.draw(canvas);
        List<Dialog> dialogs = dialogs();
        Collections.reverse(dialogs);
        for (Dialog dialog : dialogs) {
            View dialogDecor = dialog.getWindow().getDecorView();
            canvas.drawColor(0x80000000);
            canvas.save();
            canvas.translate(Math.max(0, (width - dialogDecor.getWidth()) / 2f),
                    Math.max(0, (height - dialogDecor.getHeight()) / 2f));
            dialogDecor.draw(canvas);
            canvas.restore();
        }
        List<View> popups = popups();
        Collections.reverse(popups);
        for (View popup : popups) {
            WindowManager.LayoutParams at = (WindowManager.LayoutParams) popup.getLayoutParams();
            canvas.save();
            canvas.translate(at.x, at.y);
            popup.draw(canvas);
            canvas.restore();
        }
        String name = String.format("%02d-%s.png", step++, action.replaceAll("[^A-Za-z0-9]+", "_"));
        File png = new File(shots, name.length() > 60 ? name.substring(0, 56) + ".png" : name);
        try (FileOutputStream stream = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("screen: " + png.getPath());
    }
}
