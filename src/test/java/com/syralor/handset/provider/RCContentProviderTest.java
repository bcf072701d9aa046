/*
 * Checks the trip provider end to end through the app's ContentResolver. Trips parsed by Gson from
 * JSON are inserted at the URI their category picks, then read back from the category URIs.
 * clearCrmData then removes some of them. TripContract decides the category from the quote and
 * cancelled flags and the pick-up and drop-off dates. The provider rejects a URI it does not
 * match.
 */
package com.syralor.handset.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

import com.google.gson.Gson;
import com.syralor.handset.model.response.Trip;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RCContentProviderTest {

    /**
     * Builds a full trip with the same location at both ends. Only the years differ, filled into
     * the %d of the shared template, and every date is 1 July at 10:00.
     */
    private static Trip trip(String ref, int pickUpYear, int dropOffYear, boolean quote, boolean cancelled) {
        String loc = "{\"id\":\"11001\",\"name\":\"London Heathrow Airport\",\"city\":\"London\",\"country\":\"United Kingdom\","
                + "\"type\":\"A\",\"timeZone\":\"+1\",\"timeZoneIdentifier\":\"Europe/London\",\"date\":{\"year\":\"%d\",\"month\":\"7\",\"day\":\"1\",\"hour\":\"10\",\"minute\":\"0\"}}";
        String json = "{\"booking\":{\"reference\":\"" + ref + "\",\"driverInfo\":{\"email\":\"ann@example.org\"},"
                + "\"pickUpLoc\":" + String.format(loc, pickUpYear) + ",\"dropOffLoc\":" + String.format(loc, dropOffYear) + "},"
                + "\"additionalAppInfo\":{\"bookingStatus\":{\"quote\":" + quote + ",\"confirmed\":true,\"cancelled\":" + cancelled + "},"
                + "\"images\":{},\"formattedPrices\":{\"formattedTotalPrice\":\"£84.00\"},\"hubEarnablePoints\":8},"
                + "\"vehicleInfo\":{\"vehicle\":{\"name\":\"VW Golf\",\"seats\":\"5\",\"doors\":\"5\"},\"supplier\":{}}}";
        return new Gson().fromJson(json, Trip.class);
    }

    @Test
    public void tripsAreStoredByCategoryAndReadBack() {
        Application app = RuntimeEnvironment.getApplication();
        ContentResolver resolver = app.getContentResolver();
        // 2090 lies ahead and 2001 behind, so these trips land under upcoming and previous.
        Trip upcoming = trip("5001", 2090, 2090, false, false);
        Trip previous = trip("5002", 2001, 2001, false, false);

        for (Trip t : new Trip[]{upcoming, previous}) {
            Uri uri = TripContract.uriForTrip(t);
            // The same one-reference list is passed for both rows. After clearCrmData, trip 5001
            // is gone while 5002, the reference in the list, remains.
            resolver.insert(uri, TripContract.buildContentValues(t, Collections.singletonList("5002")));
        }

        try (Cursor cursor = resolver.query(TripContract.upcomingTripsUri, TripContract.projection, null, null, null)) {
            assertEquals(1, cursor.getCount());
            cursor.moveToFirst();
            // The reference column reads back as the number 5001.
            assertEquals(5001, cursor.getInt(cursor.getColumnIndex(TripContract.COLUMN_BOOKING_REF)));
            assertEquals("VW Golf", cursor.getString(cursor.getColumnIndex(TripContract.COLUMN_CAR_VEHICLE_NAME)));
            // The JSON column keeps the whole trip, so parsing it again restores nested fields
            // such as the driver email.
            Trip back = new Gson().fromJson(cursor.getString(cursor.getColumnIndex(TripContract.COLUMN_JSON)), Trip.class);
            assertEquals("ann@example.org", back.getBooking().getDriverInfo().getEmail());
        }
        try (Cursor cursor = resolver.query(TripContract.previousTripsUri, TripContract.projection, null, null, null)) {
            assertEquals(1, cursor.getCount());
        }

        // signing out drops the trips that came from the account (crm = 1) and keeps the others
        RCContentProvider.clearCrmData(app);
        try (Cursor cursor = resolver.query(TripContract.upcomingTripsUri, TripContract.projection, null, null, null)) {
            assertEquals(0, cursor.getCount());
        }
        try (Cursor cursor = resolver.query(TripContract.previousTripsUri, TripContract.projection, null, null, null)) {
            assertEquals(1, cursor.getCount());
        }
    }

    @Test
    public void categoryFollowsQuoteCancelledAndDates() {
        // A future quote goes to quotes, and a cancelled trip goes to previous even with future
        // dates. A trip that started in the past but ends in the future counts as upcoming. A
        // quote wholly in the past has no category at all.
        assertEquals(TripContract.quotesUri, TripContract.uriForTrip(trip("1", 2090, 2090, true, false)));
        assertEquals(TripContract.previousTripsUri, TripContract.uriForTrip(trip("2", 2090, 2090, false, true)));
        assertEquals(TripContract.upcomingTripsUri, TripContract.uriForTrip(trip("3", 2001, 2090, false, false)));
        assertNull(TripContract.uriForTrip(trip("4", 2001, 2001, true, false)));
    }

    @Test
    public void unknownUrisAreRefused() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        try {
            // The provider's authority with an unmatched path must throw rather than return an
            // empty cursor.
            resolver.query(Uri.parse("content://com.syralor.handset.provider.RC/unknown"), null, null, null, null);
            throw new AssertionError("unknown uri accepted");
        } catch (IllegalArgumentException expected) {
            assertTrue(expected.getMessage().startsWith("Unknown URI"));
        }
    }
}
