package com.syralor.handset.bookingProcess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.syralor.datepickernew.R;
import com.syralor.handset.account.DriverDetailsActivity;
import com.syralor.handset.model.response.Driver;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;


/**
 * Lead driver pick in the booking funnel: the driver list step shows the signed-in account's
 * saved driver, fetched from the account API (CRM drivers) of the stand-in; choosing it goes on
 * with the driver details step.
 */
@RunWith(RobolectricTestRunner.class)
public class CRMDriverListActivityTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        BookingStepFixture.start(app, true, 21, false);
    }

    @Test
    public void theAccountsSavedDriverIsListedAndAPickGoesOn() throws Exception {
        CRMDriverListActivity activity = Robolectric.buildActivity(CRMDriverListActivity.class,
                new Intent(app, CRMDriverListActivity.class)).setup().get();
        android.widget.ListView list = null;
        for (int i = 0; i < 500 && (list == null || list.getCount() == 0); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
            list = activity.driverListFragment.listView;
        }

        assertEquals(1, list.getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Alex Driver", ((TextView) row.findViewById(R.id.first_last_name_label)).getText().toString());

        // The stand-in's saved driver has no email or phone, so the pick goes on to the driver
        // details step to complete them, carrying the chosen driver.
        list.performItemClick(row, 0, 0);
        ShadowActivity.IntentForResult next = Shadows.shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull(next);
        assertEquals(DriverDetailsActivity.class.getName(), next.intent.getComponent().getClassName());
        assertEquals(1001, next.requestCode);
        Driver chosen = next.intent.getParcelableExtra("extra.driver");
        assertEquals("Alex", chosen.getmFirstName());
    }

    /** The list's add button: a new driver for the booking goes on to the empty driver form. */
    @Test
    public void aNewDriverIsAddedFromTheList() throws Exception {
        CRMDriverListActivity activity = Robolectric.buildActivity(CRMDriverListActivity.class,
                new Intent(app, CRMDriverListActivity.class)).setup().get();
        for (int i = 0; i < 500 && (activity.driverListFragment.listView == null || activity.driverListFragment.listView.getCount() == 0); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        activity.driverListFragment.addTripFab.performClick();

        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(DriverDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(false, next.hasExtra("extra.driver"));
    }
}
