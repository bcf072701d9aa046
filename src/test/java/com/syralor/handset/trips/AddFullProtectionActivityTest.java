package com.syralor.handset.trips;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.syralor.backend.BackendServer;
import com.syralor.backend.TestBackend;
import com.syralor.handset.R;
import com.syralor.handset.model.response.Hello;
import com.syralor.handset.model.response.gson.ApiExtra;
import com.syralor.handset.model.response.gson.ExtraInfo;
import com.syralor.handset.model.response.gson.FormattedPrepayableExtra;
import com.syralor.handset.trips.captureInsurance.screen.view.CaptureInsuranceActivity;

import com.syralor.handset.utils.app.GenericConfirmationActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import unnamed.AppComponentHolder;

/**
 * Full protection after booking (J65): the offer opened from the pick-up page, added, is sent for
 * the booking (AddDerRQ) and the screen closes with RESULT_OK; the kept booking now has it, with
 * the postcode captured first when the insurance needs one.
 */
@RunWith(RobolectricTestRunner.class)
public class AddFullProtectionActivityTest {

    @Test
    public void addingTheOfferedProtectionKeepsItOnTheBooking() throws Exception {
        BackendServer server = TestBackend.start();
        String reference = keptBooking(server);
        AddFullProtectionActivity activity = open(reference, false);
        activity.onProtectionAdded();
        waitForFinish(activity);

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(server.store.get("bookings", reference).has("protection"));

        // The booking has it now: a second add is refused and the failure screen offers a call.
        AppComponentHolder.INSTANCE.get(activity).helloModule().getHelloStore().save(new Gson().fromJson(
                "{\"COR\":\"gb\",\"parameters\":{}}", Hello.class), true);
        AddFullProtectionActivity again = open(reference, false);
        again.onProtectionAdded();
        for (int i = 0; i < 3000 && shadowOf(again).peekNextStartedActivity() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertEquals(GenericConfirmationActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * An insurance that needs the driver's postcode first opens the capture screen; the postcode
     * typed there is sent with the protection.
     */
    @Test
    public void aCapturedPostcodeIsSentWithTheProtection() throws Exception {
        BackendServer server = TestBackend.start();
        String reference = keptBooking(server);
        AddFullProtectionActivity activity = open(reference, true);
        activity.onProtectionAdded();

        Intent capture = shadowOf(activity).getNextStartedActivityForResult().intent;
        CaptureInsuranceActivity screen = Robolectric.buildActivity(CaptureInsuranceActivity.class, capture).setup().get();
        ((EditText) screen.findViewById(R.id.txtinputPostcode)).setText(" SW1A 1AA ");
        screen.findViewById(R.id.capture_insurance_btn_captureInsurance).performClick();
        assertTrue(screen.isFinishing());
        shadowOf(activity).receiveResult(capture, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        waitForFinish(activity);

        assertEquals("SW1A 1AA", server.store.get("bookings", reference).getAsJsonObject("protection").get("postcode").getAsString());
    }

    private static String keptBooking(BackendServer server) {
        Application app = RuntimeEnvironment.getApplication();
        if (FirebaseApp.getApps(app).isEmpty()) {
            FirebaseApp.initializeApp(app, new FirebaseOptions.Builder().setApplicationId("1:1:android:1")
                    .setProjectId("handset-test").setApiKey("test-key").build());
        }
        String reference = "FP" + System.nanoTime();
        JsonObject booking = JsonParser.parseString("{\"id\":\"" + reference + "\",\"email\":\"ann@example.org\",\"status\":\"confirmed\","
                + "\"Vehicle\":{\"id\":\"C1\"},"
                + "\"PickUp\":{\"Location\":{\"id\":\"11001\"},\"Date\":{\"year\":2031,\"month\":5,\"day\":10,\"hour\":10,\"minute\":0}},"
                + "\"DropOff\":{\"Location\":{\"id\":\"11001\"},\"Date\":{\"year\":2031,\"month\":5,\"day\":14,\"hour\":10,\"minute\":0}},"
                + "\"DriverInfo\":{\"DriverName\":{\"firstname\":\"Ann\",\"lastname\":\"Lee\"},\"Email\":\"ann@example.org\"}}").getAsJsonObject();
        server.store.put("bookings", reference, booking);
        return reference;
    }

    private static AddFullProtectionActivity open(String reference, boolean capturePostcode) {
        ApiExtra apiExtra = new ApiExtra();
        apiExtra.setId("DER");
        apiExtra.setName("Full protection");
        ExtraInfo extraInfo = new ExtraInfo();
        extraInfo.setExtra(apiExtra);
        FormattedPrepayableExtra offer = new FormattedPrepayableExtra();
        offer.setExtraInfo(extraInfo);
        offer.setFormattedPricePerDay("7.00");
        offer.setFormattedPricePerRental("28.00");
        return Robolectric.buildActivity(AddFullProtectionActivity.class, AddFullProtectionActivity.createFormattedExtraIntent(
                RuntimeEnvironment.getApplication(), reference, "ann@example.org", "{}", offer, "Hertz", capturePostcode)).setup().get();
    }

    private static void waitForFinish(Activity activity) throws InterruptedException {
        for (int i = 0; i < 3000 && !activity.isFinishing(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }
}
