package com.syralor.handset.trips.essential_information.view;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.syralor.backend.TestBackend;
import com.syralor.handset.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Essential information (J61): opened as the trip details open it, on the trip's JSON, the screen
 * shows the pick-up page first with the trip's own facts (its e-voucher line, its fuel policy);
 * asked for the drop-off information it opens on the drop-off page.
 */
@RunWith(RobolectricTestRunner.class)
public class EssentialInformationActivityTest {

    private static final String TRIP = "{\"booking\":{\"reference\":\"EI1\",\"driverInfo\":{\"email\":\"ann@example.org\"},"
            + "\"vehicleInfo\":{\"supplier\":{\"name\":\"Hertz\",\"fuelPolicyType\":\"return_same\"}}},"
            + "\"vehicleInfo\":{\"supplier\":{\"name\":\"Hertz\",\"eticket\":true}}}";

    @Test
    public void thePickUpPageShowsTheTripsDetails() {
        Application app = RuntimeEnvironment.getApplication();
        TestBackend.start();
        if (FirebaseApp.getApps(app).isEmpty()) {
            FirebaseApp.initializeApp(app, new FirebaseOptions.Builder().setApplicationId("1:1:android:1")
                    .setProjectId("handset-test").setApiKey("test-key").build());
        }

        EssentialInformationActivity activity = Robolectric.buildActivity(EssentialInformationActivity.class,
                EssentialInformationActivity.IntentFactory.newIntent(app, TRIP, false)).setup().get();
        ShadowLooper.idleMainLooper();

        assertEquals(0, ((ViewPager) activity.findViewById(R.id.viewpager)).getCurrentItem());
        assertEquals(activity.getString(R.string.androidp_preload_checklist_pickup_fuel) + " "
                        + activity.getString(R.string.androidp_preload_filterfuelpolicytypeRETURN_SAME),
                ((TextView) activity.findViewById(R.id.txt_fuel_note)).getText().toString());
        assertEquals(activity.getString(R.string.androidp_preload_checklist_whattotake_evoucher),
                ((TextView) activity.findViewById(R.id.txt_needed_1)).getText().toString());

        EssentialInformationActivity dropOff = Robolectric.buildActivity(EssentialInformationActivity.class,
                EssentialInformationActivity.IntentFactory.newIntent(app, TRIP, true)).setup().get();
        assertEquals(1, ((ViewPager) dropOff.findViewById(R.id.viewpager)).getCurrentItem());
    }
}
