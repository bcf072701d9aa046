/*
 * Traces a booking-update push from RCFirebaseMessagingService, through the job it schedules, to
 * the stored trip and the posted notification. keepBooking writes a booking into the test
 * backend's store. The test fetches that booking once through RequestController on a worker
 * thread, saves it as a non-CRM booking, then rewrites the backend copy with a later drop-off day.
 * The push must leave a pending job for UpdateTripNotificationService, whose onHandleWork then
 * runs on a worker thread while the main looper is drained. Afterwards the kept trip must carry
 * the new day, and a notification naming the reference must be posted.
 */
package com.syralor.handset.notification.push.firebase.booking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobScheduler;

import com.google.gson.JsonParser;
import com.syralor.backend.BackendServer;
import com.syralor.handset.model.response.BookingStore;
import com.syralor.handset.model.response.TripList;
import com.syralor.handset.model.response.TripListRS;
import com.syralor.handset.notification.push.firebase.RCFirebaseMessagingService;
import com.syralor.handset.notification.push.firebase.RCFirebaseMessagingServiceTest;
import com.syralor.handset.provider.TripContract;
import com.syralor.handset.repository.trips.TripListData;
import com.syralor.network.controller.RequestController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;

import unnamed.AnalyticsConstants;
import unnamed.ApiHeaderProvider;
import unnamed.AppComponent;
import unnamed.BaseRequest;

/**
 * A booking-update push schedules the refresh job, which fetches the kept trip again
 * (TripListRQ by reference and the kept e-mail), stores it over the kept row and posts a
 * trip-update notification.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateTripNotificationServiceTest {
    /**
     * Robolectric's application; it is used for the service setup, the stores, JobScheduler and
     * NotificationManager.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set at the start of the test through startApp; keepBooking reads it, so it must be set
     * first.
     */
    private BackendServer server;

    /**
     * Puts or replaces the booking under the reference in the backend's bookings store. Only the
     * drop-off day varies, so a second call with another day is the change the push should fetch.
     */
    private void keepBooking(String reference, int dropOffDay) {
        server.store.put("bookings", reference, JsonParser.parseString("{\"id\":\"" + reference + "\",\"email\":\"ann@example.org\",\"status\":\"confirmed\","
                + "\"Vehicle\":{\"id\":\"C1\"},"
                + "\"PickUp\":{\"Location\":{\"id\":\"11001\"},\"Date\":{\"year\":2031,\"month\":5,\"day\":10,\"hour\":10,\"minute\":0}},"
                + "\"DropOff\":{\"Location\":{\"id\":\"11001\"},\"Date\":{\"year\":2031,\"month\":5,\"day\":" + dropOffDay + ",\"hour\":10,\"minute\":0}},"
                + "\"DriverInfo\":{\"DriverName\":{\"firstname\":\"Ann\",\"lastname\":\"Lee\"},\"Email\":\"ann@example.org\"}}").getAsJsonObject());
    }

    /** Runs blocking work as the job's worker thread does, while the main looper delivers the answers. */
    private static void runOffMainThread(Runnable work) throws InterruptedException {
        // Polls isAlive every 10 ms while draining the main looper. Blocking with join would leave
        // the main looper idle while the worker waits on answers delivered there. There is no
        // timeout, so a worker that never ends hangs the test.
        Thread worker = new Thread(work);
        worker.start();
        while (worker.isAlive()) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    @Test
    public void aBookingUpdatePushRefreshesTheKeptTripAndPostsItsNotification() throws Exception {
        server = RCFirebaseMessagingServiceTest.startApp(app);
        // A fresh id from the backend's store, so the booking cannot clash with one left by
        // earlier use of the store.
        String reference = server.store.nextId();
        keepBooking(reference, 14);
        ArrayList<BookingStore> refs = new ArrayList<>();
        refs.add(new BookingStore("ann@example.org", reference));
        // A one-element array lets the lambda on the worker thread hand its result back. The
        // worker has ended before added[0] is read.
        TripList[] added = new TripList[1];
        // doRequestFuture blocks until the answer comes, so it runs off the main thread through
        // runOffMainThread.
        runOffMainThread(() -> added[0] = ((TripListRS) new RequestController(app).doRequestFuture(new BaseRequest(
                new TripListData(refs, true), ApiHeaderProvider.getHeaders(app), null, null, 64))).getTripListRS());
        // Saving the first fetch, with drop-off day 14, gives the job a kept row to overwrite and
        // the e-mail to send with the reference.
        AppComponent.get(app).getSessionManager().saveNonCrmBooking(added[0], "ann@example.org");
        // The backend copy moves to day 16 only after the save, so the final day check passes only
        // if the job fetched again.
        keepBooking(reference, 16);

        Robolectric.buildService(RCFirebaseMessagingService.class).create().get()
                .onMessageReceived(RCFirebaseMessagingServiceTest.push("notificationType", "BookingUpdate", "bookingReference", reference));
        // Proves the push itself only scheduled the work: a pending job under
        // UPDATE_TRIP_NOTIFICATION_JOB_ID targets UpdateTripNotificationService.
        assertEquals(UpdateTripNotificationService.class.getName(), shadowOf(app.getSystemService(JobScheduler.class))
                .getPendingJob(AnalyticsConstants.UPDATE_TRIP_NOTIFICATION_JOB_ID).getService().getClassName());
        UpdateTripNotificationService job = Robolectric.buildService(UpdateTripNotificationService.class).create().get();
        // Calls onHandleWork directly rather than letting JobScheduler run it, with the intent
        // packIntent builds from the push's bookingReference.
        runOffMainThread(() -> job.onHandleWork(UpdateTripNotificationService.Companion.packIntent(app,
                Collections.singletonMap("bookingReference", reference))));

        // Day 16 shows the kept row was replaced by the fresh fetch; 14 would mean the job left it
        // unchanged.
        assertEquals(16, TripContract.findTrip(app, reference).getBooking().getDropOffLoc().getDateTime().getDayOfMonth());
        // get(0) takes the first notification posted in this test, which is expected to be the
        // trip update.
        Notification notification = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        assertEquals("Your booking has been updated", notification.extras.getString(Notification.EXTRA_TITLE));
        assertTrue(notification.extras.getString(Notification.EXTRA_TEXT).startsWith("Booking " + reference));
    }

}
