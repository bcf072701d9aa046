/*
 * Calls AppEventTrackingService's onHandleWork directly on a Robolectric-built service and counts
 * the "appEvents" the test backend stores. The first test sends a CDW insurance-added intent and a
 * visit intent. It expects exactly one Insurance event with the given action and label and one new
 * event overall. The second test points the backend URL at a port with no listener and collects
 * RxJava errors. It expects no collected error and no new stored event.
 */
package com.syralor.handset.analytics;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.google.gson.JsonObject;
import com.syralor.backend.BackendServer;
import com.syralor.backend.TestBackend;
import com.syralor.network.BackendUrl;
import com.syralor.network.requests.gson.MicroConversionEvent;

import io.reactivex.plugins.RxJavaPlugins;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Event tracking: the work the CDW screen queues (an added cover) reaches the legacy service
 * as an AppEventRQ micro conversion; an event that carries no label sends nothing, and one the
 * service can't be reached for is dropped without stopping the app.
 */
@RunWith(RobolectricTestRunner.class)
public class AppEventTrackingServiceTest {

    @Test
    public void anAddedCoverIsSentAsAMicroConversion() {
        BackendServer server = TestBackend.start();
        Application app = RuntimeEnvironment.getApplication();
        // Counts are compared with this starting size, not zero, so events already in the store
        // don't change the outcome.
        int before = server.store.all("appEvents").size();
        AppEventTrackingService service = Robolectric.buildService(AppEventTrackingService.class).create().get();

        service.onHandleWork(AppEventTrackingService.EventIntents.INSTANCE.insuranceAddedIntent(app, MicroConversionEvent.Label.CDW.getValue()));
        service.onHandleWork(AppEventTrackingService.EventIntents.INSTANCE.visitIntent(app));

        List<JsonObject> insurance = server.store.all("appEvents").stream()
                .filter(e -> e.has("category") && e.get("category").getAsString().equals("Insurance"))
                .collect(Collectors.toList());
        assertEquals(1, insurance.size());
        assertEquals("INSURANCE_ADDED", insurance.get(0).get("action").getAsString());
        assertEquals("Collision Damage Waiver", insurance.get(0).get("label").getAsString());
        // The total grows by one, not two, so the visit intent adds no stored event.
        assertEquals(before + 1, server.store.all("appEvents").size());
    }

    @Test
    public void anEventTheServiceCantTakeIsDropped() throws Exception {
        BackendServer server = TestBackend.start();
        Application app = RuntimeEnvironment.getApplication();
        int before = server.store.all("appEvents").size();
        int closedPort;
        // Port 0 makes the OS pick a free port. Closing the socket as the try ends leaves that
        // port with no listener, so connections to it are refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        System.setProperty(BackendUrl.PROPERTY, "http://127.0.0.1:" + closedPort);
        // an error nobody handles would end a device's process
        List<Throwable> unhandled = new ArrayList<>();
        // Errors RxJava cannot deliver go to this handler instead of the default, which rethrows
        // them on the thread. Collecting them lets the assertion below show that none escaped.
        RxJavaPlugins.setErrorHandler(unhandled::add);
        try {
            Robolectric.buildService(AppEventTrackingService.class).create().get()
                    .onHandleWork(AppEventTrackingService.EventIntents.INSTANCE.insuranceAddedIntent(app, MicroConversionEvent.Label.CDW.getValue()));
        } finally {
            // Setting null restores RxJava's default handling so later tests are not affected.
            RxJavaPlugins.setErrorHandler(null);
            TestBackend.start();
        }
        assertEquals(List.of(), unhandled);
        assertEquals(before, server.store.all("appEvents").size());
    }
}
