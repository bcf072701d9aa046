/*
 * Runs the pre-registration screen against a local test backend whose store is seeded with a
 * booking and a record of what was already sent. Each test then steps through the Go button's
 * flow: camera permission, the camera and its check screens, the details form, and the uploads.
 * Tests read the store back to see what arrived. They poll with waitFor because replies come in
 * off the main thread, while Robolectric's main looper runs only when idled. Process-wide state is
 * reset around each test: the default time zone, FileProvider's root cache and Material's current
 * snackbar.
 */
package com.syralor.handset.preregistration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.syralor.backend.BackendServer;
import com.syralor.backend.TestBackend;
import com.syralor.handset.R;
import com.syralor.handset.camera.CameraActivity;
import com.syralor.handset.camera.CapturePreviewActivity;
import com.syralor.handset.camera.LabelImageActivity;
import com.syralor.handset.main.MainActivity;
import com.syralor.handset.permission.activity.CameraPermissionActivity;
import com.syralor.handset.style.form.FormActivity;
import com.syralor.network.BackendUrl;

import java.io.File;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import io.reactivex.plugins.RxJavaPlugins;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import unnamed.CameraCheckType;
import unnamed.CameraType;

/**
 * Pre-registration for pick-up, started as the legacy home's prereg link starts it
 * (PreRegistrationActivity.newIntent with the account, market and booking): the stage of a booking
 * the stand-in keeps, the Go button working through its steps (document photos, the driver's
 * details form) and sending them.
 */
@RunWith(RobolectricTestRunner.class)
public class PreRegistrationActivityTest {

    /**
     * Captured at construction so restoreZone can undo the default zone that the details test
     * changes.
     */
    private final TimeZone zone = TimeZone.getDefault();
    private BackendServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        // A fresh backend for each test; its store is what start() seeds and held() reads.
        // References end in System.nanoTime, so records from different tests never share a key.
        server = TestBackend.start();
        app = RuntimeEnvironment.getApplication();
        TestBackend.helloAnswered(app);
        // With the permission granted, Go goes straight to the camera; the permission test denies
        // it again to reach the request screen.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        forgetFileProviderRoots();
    }

    @After
    public void restoreZone() throws ReflectiveOperationException {
        TimeZone.setDefault(zone);
        forgetFileProviderRoots();
    }

    @Test
    public void theDetailsFormIsCheckedSavedAndSent() throws Exception {
        // in a zone where it is afternoon: the screen view's time goes on the 24-hour clock
        int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        // The offset puts the local clock at 15 o'clock whatever the UTC hour. For UTC 20, (15 -
        // 20 + 36) % 24 - 12 = -5, so GMT-5 gives 20 - 5 = 15. For UTC 3 it gives -12, and 3 - 12
        // wraps to 15 the day before. The + 36 keeps the operand positive, so % stays in 0..23 and
        // offsets run from -12 to +11.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+d", (15 - utcHour + 36) % 24 - 12)));
        String reference = "PR" + System.nanoTime();
        // Both documents are already held but no details are, so the first step reads Done and the
        // second To do.
        PreRegistrationActivity screen = start(reference, "{\"PASSPORT\":{},\"DRIVING_LICENCE\":{}}", null);
        assertEquals("Pre-register booking " + reference, text(screen, R.id.textViewTitle));
        // The screen-view event reaches the store asynchronously. An hour of 12 or more in its
        // eventTime shows the afternoon time was sent on the 24-hour clock.
        waitFor(() -> server.store.all("appEvents").stream().anyMatch(e -> e.has("uri") && e.get("uri").getAsString().equals("PreRegistration")
                && e.getAsJsonObject("eventTime").getAsJsonObject("Date").get("hour").getAsInt() >= 12));
        assertEquals("Done", stepStatus(screen, 0));
        assertEquals("To do", stepStatus(screen, 1));

        screen.findViewById(R.id.buttonGo).performClick();
        // The form is started for a result, so its intent comes from the for-result queue and is
        // answered later through receiveResult.
        ShadowActivity.IntentForResult opened = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(FormActivity.class.getName(), opened.intent.getComponent().getClassName());
        FormActivity form = Robolectric.buildActivity(FormActivity.class, opened.intent).setup().visible().get();
        // The first field is prefilled from the driver first name that start() put in the booking.
        assertEquals("Ann", field(form, 0).getText().toString());

        // an empty field keeps the form open
        form.findViewById(R.id.buttonSubmit).performClick();
        // Fields 2 and 3 are still empty here, so submit must leave the form open.
        assertFalse(form.isFinishing());
        field(form, 2).setText("1990-04-02");
        field(form, 3).setText("LEE99104");
        form.findViewById(R.id.buttonSubmit).performClick();
        assertTrue(form.isFinishing());
        // The form's own result intent is replayed into the pre-registration screen, as the system
        // would deliver it.
        shadowOf(screen).receiveResult(opened.intent, Activity.RESULT_OK, shadowOf(form).getResultIntent());
        assertEquals("Done", stepStatus(screen, 1));

        // With every step done, Go sends the details, and they land in the held record under the
        // keys the assertions read.
        screen.findViewById(R.id.buttonGo).performClick();
        waitFor(() -> held(reference).has("details"));
        JsonObject details = held(reference).getAsJsonObject("details");
        assertEquals("Ann", details.get("firstName").getAsString());
        assertEquals("1990-04-02", details.get("dateOfBirth").getAsString());
        assertEquals("LEE99104", details.get("licenceNumber").getAsString());
    }

    /** The route: a tapped pre-registration link goes, by the manifest, to the legacy home alone, which opens the stage. */
    @Test
    public void theLegacyHomesPreregLinkOpensTheStageOfItsBooking() throws Exception {
        // The link is limited to this app's package, so only its own activities can resolve it,
        // and exactly one must.
        Intent link = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("carhire://app/prereg/718253946"))
                .addCategory(Intent.CATEGORY_BROWSABLE).setPackage(app.getPackageName());
        List<ResolveInfo> takers = app.getPackageManager().queryIntentActivities(link, 0);
        assertEquals(1, takers.size());
        assertEquals(MainActivity.class.getName(), takers.get(0).activityInfo.name);
        // The home is started with the link aimed at the resolved activity, the way the system
        // would deliver it.
        MainActivity home = Robolectric.buildActivity(MainActivity.class, link.setClassName(app, takers.get(0).activityInfo.name)).setup().get();
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(PreRegistrationActivity.class.getName(), opened.getComponent().getClassName());

        PreRegistrationActivity screen = Robolectric.buildActivity(PreRegistrationActivity.class, opened).setup().visible().get();
        waitFor(() -> screen.findViewById(R.id.buttonGo).isEnabled());
        assertEquals("Pre-register booking 718253946", text(screen, R.id.textViewTitle));
        // Unlike start(), nothing is seeded for this reference here, so the first step is still to
        // do.
        assertEquals("To do", stepStatus(screen, 0));
    }

    @Test
    public void aDocumentPhotoIsCheckedAndUploaded() throws Exception {
        String reference = "PP" + System.nanoTime();
        // Only the driving licence is held, with details already present, so Go opens the camera
        // for the missing document.
        PreRegistrationActivity screen = start(reference, "{\"DRIVING_LICENCE\":{}}", "{\"firstName\":\"Ann\"}");

        screen.findViewById(R.id.buttonGo).performClick();
        ShadowActivity.IntentForResult opened = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(CameraActivity.class.getName(), opened.intent.getComponent().getClassName());
        // photo() runs the camera and its preview screen and returns the path the camera screen
        // reports.
        String path = photo(opened.intent, CapturePreviewActivity.class, R.id.imageViewConfirm);
        shadowOf(screen).receiveResult(opened.intent, Activity.RESULT_OK,
                new Intent().putExtra("com.syralor.handset.camera.extra_image_path", path));
        assertEquals("Done", stepStatus(screen, 0));

        screen.findViewById(R.id.buttonGo).performClick();
        // The upload is recorded under PASSPORT with a byte count. Comparing it with the file on
        // disk shows the whole file was sent.
        waitFor(() -> held(reference).getAsJsonObject("documents").has("PASSPORT"));
        assertEquals(new File(path).length(), held(reference).getAsJsonObject("documents")
                .getAsJsonObject("PASSPORT").get("bytes").getAsLong());
        waitFor(() -> "Done".equals(stepStatus(screen, 1)));
    }

    /** The camera app writes its photo, full size, to the file that it is handed: that one is checked and sent back, not the thumbnail. */
    @Test
    public void theCameraAppsFullSizePhotoIsKept() throws Exception {
        // An ID check leads to the preview screen. photo() writes a 1600 by 1200 JPEG to the
        // output file, while the result's thumbnail is 40 by 30.
        Intent document = CameraActivity.newIntent(app, CameraType.BACK_CAMERA, CameraCheckType.ID_CHECK, "Your ID");
        BitmapFactory.Options size = new BitmapFactory.Options();
        // Only the bounds are decoded, so the width is read without loading pixels: 1600 means the
        // written file was kept, 40 would mean the thumbnail.
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(photo(document, CapturePreviewActivity.class, R.id.imageViewConfirm), size);
        assertEquals(1600, size.outWidth);
    }

    /** A plain photo is kept on the label screen; a document photo can be taken again. */
    @Test
    public void theCheckTypePicksThePhotoCheck() throws Exception {
        Intent plain = CameraActivity.newIntent(app, CameraType.BACK_CAMERA, CameraCheckType.NORMAL, "A bill");
        // A NORMAL check goes to the label screen instead; a non-empty file shows a photo was
        // written.
        assertTrue(new File(photo(plain, LabelImageActivity.class, R.id.imageViewConfirm)).length() > 0);

        Intent document = CameraActivity.newIntent(app, CameraType.BACK_CAMERA, CameraCheckType.ID_CHECK, "Your ID");
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, document).setup().get();
        Intent capture = shadowOf(camera).getNextStartedActivity();
        shadowOf(camera).receiveResult(capture, Activity.RESULT_OK, new Intent().putExtra("data", bitmap()));
        Intent check = shadowOf(camera).getNextStartedActivity();
        CapturePreviewActivity preview = Robolectric.buildActivity(CapturePreviewActivity.class, check).setup().get();
        preview.findViewById(R.id.imageViewRetake).performClick();
        // The retake click sets the preview's result code, which is handed back unchanged. The
        // camera screen must then fire a new capture and stay open.
        shadowOf(camera).receiveResult(check, shadowOf(preview).getResultCode(), null);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(camera).getNextStartedActivity().getAction());
        assertFalse(camera.isFinishing());
    }

    @Test
    public void withoutTheCameraPermissionItIsAskedForFirst() throws Exception {
        // Denying undoes setUp's grant for this test only.
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        PreRegistrationActivity screen = start("PC" + System.nanoTime(), "{}", null);
        screen.findViewById(R.id.buttonGo).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(CameraPermissionActivity.class.getName(), asked.intent.getComponent().getClassName());
        // The screen answers request code 1, when the permission screen returns OK, by starting
        // the camera.
        assertEquals(1, asked.requestCode);

        shadowOf(screen).receiveResult(asked.intent, Activity.RESULT_OK, null);
        Intent camera = shadowOf(screen).getNextStartedActivity();
        assertEquals(CameraActivity.class.getName(), camera.getComponent().getClassName());
    }

    @Test
    public void theServiceRefusalIsShownAndAFailedUploadIsSentAgain() throws Exception {
        // This reference is never seeded, so the service refuses it and the screen shows the
        // refusal in a snackbar.
        PreRegistrationActivity unknown = launch("NOPE" + System.nanoTime());
        waitFor(() -> snackbar(unknown) != null);
        assertTrue(snackbar(unknown).startsWith("We could not find booking NOPE"));

        String reference = "PF" + System.nanoTime();
        PreRegistrationActivity screen = start(reference, "{\"DRIVING_LICENCE\":{}}", "{\"firstName\":\"Ann\"}");
        // A file of plain text with a JPEG name, which the upload is expected to fail on.
        File photo = new File(app.getFilesDir(), "not-a-photo.jpg");
        Files.write(photo.toPath(), "text".getBytes());
        screen.findViewById(R.id.buttonGo).performClick();
        ShadowActivity.IntentForResult opened = shadowOf(screen).getNextStartedActivityForResult();
        shadowOf(screen).receiveResult(opened.intent, Activity.RESULT_OK,
                new Intent().putExtra("com.syralor.handset.camera.extra_image_path", photo.getPath()));

        screen.findViewById(R.id.buttonGo).performClick();
        // The failed-requests message appears and nothing is stored under PASSPORT, so Go can be
        // tried again.
        waitFor(() -> screen.getString(R.string.androidp_preload_failed_requests_error).equals(snackbar(screen)));
        assertFalse(held(reference).getAsJsonObject("documents").has("PASSPORT"));

        // Overwriting the same path with a real PNG lets the next Go resend from the path the
        // screen already holds.
        try (java.io.OutputStream out = new java.io.FileOutputStream(photo)) {
            bitmap().compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        screen.findViewById(R.id.buttonGo).performClick();
        waitFor(() -> held(reference).getAsJsonObject("documents").has("PASSPORT"));
    }

    /** A screen view the service can't take is dropped: an error nobody handles would end a device's process. */
    @Test
    public void aScreenViewTheServiceCantTakeIsDropped() throws Exception {
        // A second backend whose app-event service always answers 503, so the screen-view send
        // fails.
        server = new BackendServer().start(0);
        CountDownLatch asked = new CountDownLatch(1);
        server.service("AppEventRQ", r -> {
            // The latch lets the test know the failing call was actually made before it checks for
            // errors.
            asked.countDown();
            throw new BackendServer.HttpError(503, "busy");
        });
        List<Throwable> unhandled = new CopyOnWriteArrayList<>();
        // RxJava hands errors that no subscriber takes to this global handler; collecting them
        // shows whether the failure escaped.
        RxJavaPlugins.setErrorHandler(unhandled::add);
        // Points the app's backend URL at the failing server for the duration of the try block.
        System.setProperty(BackendUrl.PROPERTY, server.baseUrl());
        try {
            start("PE" + System.nanoTime(), "{}", null);
            assertTrue(asked.await(10, TimeUnit.SECONDS));
            // The pause gives a late error time to reach the handler before the list is checked.
            Thread.sleep(500);
        } finally {
            // Restored in finally, so later tests get the default handler and the standard backend
            // even when an assertion fails.
            RxJavaPlugins.setErrorHandler(null);
            server.stop();
            TestBackend.start();
        }
        assertEquals(List.of(), unhandled);
    }

    /** A booking the stand-in keeps, with what was already sent for it; the screen once its stage is shown. */
    private PreRegistrationActivity start(String reference, String documents, String details) throws Exception {
        // The booking the service looks up by id, with a confirmed status and the driver name that
        // prefills the form.
        server.store.put("bookings", reference, JsonParser.parseString("{\"id\":\"" + reference + "\",\"email\":\"ann@example.org\","
                + "\"status\":\"confirmed\",\"DriverInfo\":{\"DriverName\":{\"firstname\":\"Ann\",\"lastname\":\"Lee\"}}}").getAsJsonObject());
        // documents is raw JSON: callers pass an object keyed by document type, or {} for none.
        JsonObject held = JsonParser.parseString("{\"reference\":\"" + reference + "\",\"session\":\"\",\"documents\":" + documents + "}").getAsJsonObject();
        // A null details leaves the key out; in the details test that is what leaves the second
        // step To do.
        if (details != null) {
            held.add("details", JsonParser.parseString(details));
        }
        server.store.put("preregistrations", reference, held);
        PreRegistrationActivity screen = launch(reference);
        // Waiting for Go to be enabled gives callers a screen whose stage has loaded.
        waitFor(() -> screen.findViewById(R.id.buttonGo).isEnabled());
        return screen;
    }

    private PreRegistrationActivity launch(String reference) throws ReflectiveOperationException {
        forgetShownSnackbar();
        // After the context come the account pair, then market, currency, language and the booking
        // reference.
        Intent intent = PreRegistrationActivity.newIntent(app, "ann@example.org", "secret", "gb", "GBP", "en", reference);
        return Robolectric.buildActivity(PreRegistrationActivity.class, intent).setup().visible().get();
    }

    /**
     * Material's snackbar queue is one for the run and holds its snackbars only weakly: one that an earlier
     * screen left showing (on the paused clock it never runs out) would queue the new screen's behind it,
     * where a garbage collection, likelier on a loaded machine, drops it unseen. A new screen starts with none.
     */
    private static void forgetShownSnackbar() throws ReflectiveOperationException {
        // getInstance and currentSnackbar are private, so both are opened by reflection and the
        // field is nulled on the singleton.
        Class<?> manager = Class.forName("com.google.android.material.snackbar.SnackbarManager");
        java.lang.reflect.Method instance = manager.getDeclaredMethod("getInstance");
        instance.setAccessible(true);
        java.lang.reflect.Field current = manager.getDeclaredField("currentSnackbar");
        current.setAccessible(true);
        current.set(instance.invoke(null), null);
    }

    /**
     * FileProvider keeps each authority's roots for the process, but the host gives each test its own
     * app files folder: a test starts and ends with none kept.
     */
    private static void forgetFileProviderRoots() throws ReflectiveOperationException {
        // sCache is static, so get(null) reads it without an instance.
        java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
    }

    /**
     * The camera screen of intent: the camera app's photo (written full size where it is handed a file,
     * with a thumbnail in the result), confirmed on the check screen; the photo's path.
     */
    private static String photo(Intent intent, Class<? extends Activity> checkScreen, int confirm) throws Exception {
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, intent).setup().get();
        Intent capture = shadowOf(camera).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // EXTRA_OUTPUT is present when the camera screen asks for a full-size file; without it,
        // only the thumbnail in data comes back.
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        if (output != null) {
            // The content URI is opened for writing through the resolver, as a camera app would
            // open it, and a 1600 by 1200 JPEG is written there.
            try (java.io.OutputStream out = new java.io.FileOutputStream(RuntimeEnvironment.getApplication().getContentResolver().openFileDescriptor(output, "w").getFileDescriptor())) {
                Bitmap.createScaledBitmap(bitmap(), 1600, 1200, false).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        }
        // The thumbnail is 40 by 30, so a photo 1600 wide afterwards must have come from the
        // written file.
        shadowOf(camera).receiveResult(capture, Activity.RESULT_OK, new Intent().putExtra("data", bitmap()));
        Intent check = shadowOf(camera).getNextStartedActivity();
        assertEquals(checkScreen.getName(), check.getComponent().getClassName());
        Activity shown = Robolectric.buildActivity(checkScreen, check).setup().get();
        shown.findViewById(confirm).performClick();
        // Whatever the check screen returned is passed on; a confirm click must make the camera
        // screen finish with RESULT_OK.
        shadowOf(camera).receiveResult(check, shadowOf(shown).getResultCode(), null);
        assertTrue(camera.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
        return shadowOf(camera).getResultIntent().getStringExtra(CameraActivity.EXTRA_IMAGE_PATH);
    }

    private static Bitmap bitmap() {
        // A small solid bitmap compresses quickly and still decodes as a valid image.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff336699);
        return bitmap;
    }

    private JsonObject held(String reference) {
        return server.store.get("preregistrations", reference);
    }

    private static String stepStatus(Activity screen, int row) {
        RecyclerView steps = screen.findViewById(R.id.recyclerViewSteps);
        // Idling binds pending adapter updates. getChildAt(row) matches the adapter row only while
        // the list starts at its first row.
        ShadowLooper.idleMainLooper();
        return ((TextView) steps.getChildAt(row).findViewById(R.id.textViewStepStatus)).getText().toString();
    }

    private static EditText field(Activity form, int position) {
        RecyclerView fields = form.findViewById(R.id.recyclerViewFields);
        // Scrolling first makes sure a holder exists for the position, since rows off screen may
        // have none.
        fields.scrollToPosition(position);
        ShadowLooper.idleMainLooper();
        return fields.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.editTextField);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String snackbar(Activity screen) {
        // The decor view spans the whole window, where Material places the snackbar text; null
        // means no snackbar is shown.
        TextView message = screen.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_text);
        return message == null ? null : message.getText().toString();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 1000 rounds of idling the main looper and sleeping 10 ms, about ten seconds. A
        // last check then fails the test with a plain assertion.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }
}
