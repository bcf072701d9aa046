/*
 * Checks that the app's time-zone-changed broadcast handling moves Joda-Time's default zone along
 * with the device zone. The JVM and Joda defaults are captured per test instance and restored
 * after each test, so the zone set here does not leak into other tests in the same process.
 */
package com.syralor.handset.controllers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.joda.time.DateTimeZone;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class TimeZoneChangeTest {

    private final TimeZone systemZone = TimeZone.getDefault();
    private final DateTimeZone jodaZone = DateTimeZone.getDefault();

    @After
    public void restoreZones() {
        TimeZone.setDefault(systemZone);
        DateTimeZone.setDefault(jodaZone);
    }

    /** When the device's time zone changes, the app's Joda dates follow it. */
    @Test
    public void jodaDefaultZoneFollowsTheDevice() {
        // The JVM default and the broadcast's extra name the same zone, so the check does not
        // depend on which of the two the receiver reads.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"));

        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent(Intent.ACTION_TIMEZONE_CHANGED).putExtra("time-zone", "Asia/Tokyo"));
        // The broadcast is delivered on the main looper, and idling it runs the receiver before
        // the assertion.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Asia/Tokyo", DateTimeZone.getDefault().getID());
    }
}
