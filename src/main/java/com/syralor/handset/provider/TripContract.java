/*
 * Maps a trip between its stored database row and its Trip object, and decides which of three
 * lists a trip belongs to. buildContentValues flattens a Trip into one row of 43 columns and keeps
 * a Gson copy of the whole object in the json column. loadTrip queries one list URI by booking
 * reference and rebuilds the Trip from that json column alone. findTrip tries the upcoming,
 * previous and quote URIs in that order. tripCategory and uriForTrip apply the same three
 * status-and-time tests against the current UTC time; one returns a category name and the other
 * the matching URI.
 */
package com.syralor.handset.provider;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;

import com.google.gson.Gson;
import com.syralor.handset.model.response.Trip;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

import unnamed.Logger3;
import unnamed.TripStatusMapper;

public final class TripContract implements BaseColumns {
    // Columns
    public static final String _ID = BaseColumns._ID;

    public static final String COLUMN_BOOKING_REF = "booking_ref";
    /**
     * Holds the ordinal of the status that TripStatusMapper.statusOf returns, so reordering that
     * enum's constants changes the meaning of every stored value.
     */
    public static final String COLUMN_STATUS_LBL_ID = "status_lbl_id";
    /**
     * buildContentValues writes this flag and the next one as 1 for true and 0 for false.
     */
    public static final String COLUMN_IS_QUOTE = "is_quote";
    public static final String COLUMN_IS_CANCELLED = "is_cancelled";
    public static final String COLUMN_EMAIL = "email";

    /**
     * Pickup and drop-off each keep two times, the millis of the location's DateTime and the value
     * of its getUTCMillis, plus the time zone; loadTrip sorts by the first of these.
     */
    public static final String COLUMN_PICKUP_TIME = "pickup_time";
    public static final String COLUMN_PICKUP_TIME_UTC = "pickup_time_utc";
    public static final String COLUMN_PICKUP_TIME_ZONE = "pickup_time_zone";
    public static final String COLUMN_PICKUP_CITY = "pickup_city";
    public static final String COLUMN_PICKUP_COUNTRY = "pickup_country";
    public static final String COLUMN_PICKUP_NAME = "pickup_location_name";
    public static final String COLUMN_PICKUP_TYPE = "pickup_location_type";

    public static final String COLUMN_DROPOFF_TIME = "dropoff_time";
    public static final String COLUMN_DROPOFF_TIME_UTC = "dropoff_time_utc";
    public static final String COLUMN_DROPOFF_TIME_ZONE = "dropoff_time_zone";
    public static final String COLUMN_DROPOFF_CITY = "dropoff_city";
    public static final String COLUMN_DROPOFF_COUNTRY = "dropoff_country";
    public static final String COLUMN_DROPOFF_NAME = "dropoff_location_name";
    public static final String COLUMN_DROPOFF_TYPE = "dropoff_location_type";

    public static final String COLUMN_LOCATION_IMAGE_URL = "location_image_url";
    public static final String COLUMN_CAR_IMAGE_URL = "car_image_url";
    public static final String COLUMN_CAR_IMAGE_LARGE_URL = "car_image_large_url";

    public static final String COLUMN_CAR_VEHICLE_NAME = "vehicle_name";
    public static final String COLUMN_CAR_SUBGROUP = "car_subgroup";
    public static final String COLUMN_CAR_SEATS = "car_seats";
    public static final String COLUMN_CAR_DOORS = "car_doors";
    public static final String COLUMN_CAR_AIRCON = "car_aircon";
    public static final String COLUMN_CAR_TRANSMISSION = "car_transmission";

    public static final String COLUMN_SUPPLIER_FUEL_POLICY = "supplier_fuel_policy";
    public static final String COLUMN_SUPPLIER_LOCTYPE = "supplier_loctype";
    /**
     * buildContentValues writes this column and the amend-free column as 1 for every trip,
     * whatever the trip holds.
     */
    public static final String COLUMN_CAR_CANCEL_FREE = "car_cancel_free";
    public static final String COLUMN_CAR_AMEND_FREE = "car_amend_free";

    public static final String COLUMN_SUPPLIER_LOGO_URL = "supplier_logo_url";
    public static final String COLUMN_SUPPLIER_LOGO_SMALL_URL = "supplier_logo_small_url";
    public static final String COLUMN_RATINGS_SCORE = "ratings_score";
    public static final String COLUMN_RATINGS_RANK = "ratings_rank";

    public static final String COLUMN_PRICE_TOTAL_FORMATTED = "price_total_formatted";
    public static final String COLUMN_PRICE_TOTAL_BASE_FORMATTED = "price_total_base_formatted";

    /**
     * Holds the Gson serialisation of the whole Trip. loadTrip rebuilds the returned object from
     * this column only; its query reads the other columns just to select by booking_ref and to
     * order by pickup_time.
     */
    public static final String COLUMN_JSON = "json";
    /**
     * Holds 1 when the trip's reference is absent from the list passed to buildContentValues, or
     * when that list is null, and 0 when the reference is present.
     */
    public static final String COLUMN_CRM = "crm";
    public static final String COLUMN_POINTS = "hub_earnable_points";
    public static final String COLUMN_VEHICLE_PROPOSITION_TYPE = "vehicle_proposition_type";

    /**
     * The three content URIs share one authority and differ only by path; each names one of the
     * lists that uriForTrip chooses between and that loadTrip queries.
     */
    public static final Uri upcomingTripsUri = Uri.parse("content://com.syralor.handset.provider.RC/trips_upcoming");
    public static final Uri previousTripsUri = Uri.parse("content://com.syralor.handset.provider.RC/trips_previous");

    public static final Uri quotesUri = Uri.parse("content://com.syralor.handset.provider.RC/quotes");

    /**
     * Requests all 43 columns, as the per-line counts 6+7+7+7+6+6+4 show. loadTrip finds the json
     * column by name, so reordering this array does not affect it.
     */
    public static final String[] projection = new String[]{_ID, COLUMN_BOOKING_REF, COLUMN_STATUS_LBL_ID, COLUMN_IS_QUOTE, COLUMN_IS_CANCELLED, COLUMN_EMAIL, // - 6
            COLUMN_PICKUP_TIME, COLUMN_PICKUP_TIME_UTC, COLUMN_PICKUP_TIME_ZONE, COLUMN_PICKUP_CITY, COLUMN_PICKUP_COUNTRY, COLUMN_PICKUP_NAME, COLUMN_PICKUP_TYPE, // - 7
            COLUMN_DROPOFF_TIME, COLUMN_DROPOFF_TIME_UTC, COLUMN_DROPOFF_TIME_ZONE, COLUMN_DROPOFF_CITY, COLUMN_DROPOFF_COUNTRY, COLUMN_DROPOFF_NAME, COLUMN_DROPOFF_TYPE, // - 7
            COLUMN_LOCATION_IMAGE_URL, COLUMN_SUPPLIER_LOGO_URL, COLUMN_SUPPLIER_LOGO_SMALL_URL, COLUMN_RATINGS_SCORE, COLUMN_RATINGS_RANK, COLUMN_PRICE_TOTAL_FORMATTED, COLUMN_PRICE_TOTAL_BASE_FORMATTED, // - 7
            COLUMN_CAR_IMAGE_URL, COLUMN_CAR_IMAGE_LARGE_URL, COLUMN_CAR_VEHICLE_NAME, COLUMN_CAR_SUBGROUP, COLUMN_CAR_SEATS, COLUMN_CAR_DOORS,// - 6
            COLUMN_CAR_AIRCON, COLUMN_CAR_TRANSMISSION, COLUMN_SUPPLIER_FUEL_POLICY, COLUMN_SUPPLIER_LOCTYPE, COLUMN_CAR_CANCEL_FREE, COLUMN_CAR_AMEND_FREE, // - 6
            COLUMN_CRM, COLUMN_JSON, COLUMN_POINTS, COLUMN_VEHICLE_PROPOSITION_TYPE
    };// - 4

    /**
     * Holds the current time in millis as a one-element argument array. It is computed once, when
     * the class loads, so it does not advance while the process runs; the three names below refer
     * to this same array.
     */
    public static final String[] timeArgs = {Long.toString(Calendar.getInstance().getTimeInMillis())};
    public static final String[] timeArgsCopy = timeArgs;
    public static final String[] timeArgsCopy2 = timeArgsCopy;
    public static final String[] timeArgsCopy3 = timeArgsCopy2;

    /**
     * Maps each of the same 43 column names as projection to itself, and is filled once in the
     * static block below.
     */
    public static final HashMap<String, String> projectionMap;

    static {
        HashMap<String, String> hashMap = new HashMap<>();
        projectionMap = hashMap;
        hashMap.put(_ID, _ID);
        projectionMap.put(COLUMN_BOOKING_REF, COLUMN_BOOKING_REF);
        projectionMap.put(COLUMN_STATUS_LBL_ID, COLUMN_STATUS_LBL_ID);
        projectionMap.put(COLUMN_IS_QUOTE, COLUMN_IS_QUOTE);
        projectionMap.put(COLUMN_IS_CANCELLED, COLUMN_IS_CANCELLED);
        projectionMap.put(COLUMN_EMAIL, COLUMN_EMAIL);

        projectionMap.put(COLUMN_PICKUP_TIME, COLUMN_PICKUP_TIME);
        projectionMap.put(COLUMN_PICKUP_TIME_UTC, COLUMN_PICKUP_TIME_UTC);
        projectionMap.put(COLUMN_PICKUP_TIME_ZONE, COLUMN_PICKUP_TIME_ZONE);
        projectionMap.put(COLUMN_PICKUP_CITY, COLUMN_PICKUP_CITY);
        projectionMap.put(COLUMN_PICKUP_COUNTRY, COLUMN_PICKUP_COUNTRY);
        projectionMap.put(COLUMN_PICKUP_NAME, COLUMN_PICKUP_NAME);
        projectionMap.put(COLUMN_PICKUP_TYPE, COLUMN_PICKUP_TYPE);

        projectionMap.put(COLUMN_DROPOFF_TIME, COLUMN_DROPOFF_TIME);
        projectionMap.put(COLUMN_DROPOFF_TIME_UTC, COLUMN_DROPOFF_TIME_UTC);
        projectionMap.put(COLUMN_DROPOFF_TIME_ZONE, COLUMN_DROPOFF_TIME_ZONE);
        projectionMap.put(COLUMN_DROPOFF_CITY, COLUMN_DROPOFF_CITY);
        projectionMap.put(COLUMN_DROPOFF_COUNTRY, COLUMN_DROPOFF_COUNTRY);
        projectionMap.put(COLUMN_DROPOFF_NAME, COLUMN_DROPOFF_NAME);
        projectionMap.put(COLUMN_DROPOFF_TYPE, COLUMN_DROPOFF_TYPE);

        projectionMap.put(COLUMN_LOCATION_IMAGE_URL, COLUMN_LOCATION_IMAGE_URL);
        projectionMap.put(COLUMN_CAR_IMAGE_URL, COLUMN_CAR_IMAGE_URL);
        projectionMap.put(COLUMN_CAR_IMAGE_LARGE_URL, COLUMN_CAR_IMAGE_LARGE_URL);
        projectionMap.put(COLUMN_CAR_VEHICLE_NAME, COLUMN_CAR_VEHICLE_NAME);
        projectionMap.put(COLUMN_CAR_SUBGROUP, COLUMN_CAR_SUBGROUP);
        projectionMap.put(COLUMN_CAR_SEATS, COLUMN_CAR_SEATS);
        projectionMap.put(COLUMN_CAR_DOORS, COLUMN_CAR_DOORS);
        projectionMap.put(COLUMN_CAR_AIRCON, COLUMN_CAR_AIRCON);
        projectionMap.put(COLUMN_CAR_TRANSMISSION, COLUMN_CAR_TRANSMISSION);

        projectionMap.put(COLUMN_SUPPLIER_FUEL_POLICY, COLUMN_SUPPLIER_FUEL_POLICY);
        projectionMap.put(COLUMN_SUPPLIER_LOCTYPE, COLUMN_SUPPLIER_LOCTYPE);
        projectionMap.put(COLUMN_CAR_CANCEL_FREE, COLUMN_CAR_CANCEL_FREE);
        projectionMap.put(COLUMN_CAR_AMEND_FREE, COLUMN_CAR_AMEND_FREE);
        projectionMap.put(COLUMN_SUPPLIER_LOGO_URL, COLUMN_SUPPLIER_LOGO_URL);
        projectionMap.put(COLUMN_SUPPLIER_LOGO_SMALL_URL, COLUMN_SUPPLIER_LOGO_SMALL_URL);
        projectionMap.put(COLUMN_RATINGS_SCORE, COLUMN_RATINGS_SCORE);
        projectionMap.put(COLUMN_RATINGS_RANK, COLUMN_RATINGS_RANK);
        projectionMap.put(COLUMN_PRICE_TOTAL_FORMATTED, COLUMN_PRICE_TOTAL_FORMATTED);
        projectionMap.put(COLUMN_PRICE_TOTAL_BASE_FORMATTED, COLUMN_PRICE_TOTAL_BASE_FORMATTED);
        projectionMap.put(COLUMN_CRM, COLUMN_CRM);
        projectionMap.put(COLUMN_JSON, COLUMN_JSON);
        projectionMap.put(COLUMN_POINTS, COLUMN_POINTS);
        projectionMap.put(COLUMN_VEHICLE_PROPOSITION_TYPE, COLUMN_VEHICLE_PROPOSITION_TYPE);
    }

    /**
     * Builds one row from a trip. Only ratings is checked for null, so a null anywhere in the
     * other getter chains (booking, locations, additional info, images, prices, vehicle info)
     * throws NullPointerException. Integer.parseInt also throws NumberFormatException for a
     * reference that is not a plain integer.
     */
    public static ContentValues buildContentValues(final Trip trip, final List<String> tripsInCRM) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_BOOKING_REF, Integer.parseInt(trip.getBooking().getReference()));
        values.put(COLUMN_STATUS_LBL_ID, TripStatusMapper.statusOf(trip).ordinal());
        boolean isQuote = trip.getAdditionalAppInfo().getBookingStatus().isQuote();
        RCContentProvider.DatabaseHelper databaseHelper = RCContentProvider.DatabaseHelper.instance;
        values.put(COLUMN_IS_QUOTE, isQuote ? 1 : 0);
        boolean isCancelled = trip.getAdditionalAppInfo().getBookingStatus().isCancelled();
        values.put(COLUMN_IS_CANCELLED, isCancelled ? 1 : 0);
        values.put(COLUMN_EMAIL, trip.getBooking().getDriverInfo().getEmail());

        values.put(COLUMN_PICKUP_TIME, trip.getBooking().getPickUpLoc().getDateTime().getMillis());
        values.put(COLUMN_PICKUP_TIME_UTC, trip.getBooking().getPickUpLoc().getUTCMillis());
        values.put(COLUMN_PICKUP_TIME_ZONE, trip.getBooking().getPickUpLoc().getTimeZone());
        values.put(COLUMN_PICKUP_CITY, trip.getBooking().getPickUpLoc().getCity());
        values.put(COLUMN_PICKUP_COUNTRY, trip.getBooking().getPickUpLoc().getCountry());
        values.put(COLUMN_PICKUP_NAME, trip.getBooking().getPickUpLoc().getName());
        values.put(COLUMN_PICKUP_TYPE, trip.getBooking().getPickUpLoc().getType());

        values.put(COLUMN_DROPOFF_TIME, trip.getBooking().getDropOffLoc().getDateTime().getMillis());
        values.put(COLUMN_DROPOFF_TIME_UTC, trip.getBooking().getDropOffLoc().getUTCMillis());
        values.put(COLUMN_DROPOFF_TIME_ZONE, trip.getBooking().getDropOffLoc().getTimeZone());
        values.put(COLUMN_DROPOFF_CITY, trip.getBooking().getDropOffLoc().getCity());
        values.put(COLUMN_DROPOFF_COUNTRY, trip.getBooking().getDropOffLoc().getCountry());
        values.put(COLUMN_DROPOFF_NAME, trip.getBooking().getDropOffLoc().getName());
        values.put(COLUMN_DROPOFF_TYPE, trip.getBooking().getDropOffLoc().getType());

        values.put(COLUMN_LOCATION_IMAGE_URL, trip.getAdditionalAppInfo().getImages().getLocationImage());
        values.put(COLUMN_CAR_IMAGE_URL, trip.getAdditionalAppInfo().getImages().getCarImageNewLarge());
        values.put(COLUMN_CAR_IMAGE_LARGE_URL, trip.getAdditionalAppInfo().getImages().getCarImageNewExtraLarge());
        values.put(COLUMN_CAR_VEHICLE_NAME,
                trip.getVehicleInfo().getVehicle().getName());
        values.put(COLUMN_CAR_SUBGROUP, trip.getVehicleInfo().getVehicle().getSubgroup());
        values.put(COLUMN_CAR_SEATS, trip.getVehicleInfo().getVehicle().getSeats());
        values.put(COLUMN_CAR_DOORS, trip.getVehicleInfo().getVehicle().getDoors());
        values.put(COLUMN_CAR_AIRCON, trip.getVehicleInfo().getVehicle().getAirconInt());
        values.put(COLUMN_CAR_TRANSMISSION, trip.getVehicleInfo().getVehicle().getTransmission());

        values.put(COLUMN_SUPPLIER_FUEL_POLICY, trip.getVehicleInfo().getSupplier().getFuelPolicyType());
        values.put(COLUMN_SUPPLIER_LOCTYPE, trip.getVehicleInfo().getSupplier().getLocType());
        values.put(COLUMN_CAR_CANCEL_FREE, 1);
        values.put(COLUMN_CAR_AMEND_FREE, 1);

        values.put(COLUMN_SUPPLIER_LOGO_URL, trip.getAdditionalAppInfo().getImages().getSupplierImage200());
        values.put(COLUMN_SUPPLIER_LOGO_SMALL_URL, trip.getAdditionalAppInfo().getImages().getSupplierImageURL());
        // Ratings are optional. When they are absent, the two rating keys are left out of the
        // values entirely, so an insert gives them the table's default and an update keeps the old
        // values.
        if (trip.getAdditionalAppInfo().getRatings() != null) {
            values.put(COLUMN_RATINGS_SCORE, trip.getAdditionalAppInfo().getRatings().getRatingsScore());
            values.put(COLUMN_RATINGS_RANK, trip.getAdditionalAppInfo().getRatings().getRatingsRankInt());
        }
        values.put(COLUMN_PRICE_TOTAL_FORMATTED, trip.getAdditionalAppInfo().getFormattedPrices().getFormattedTotalPrice());
        values.put(COLUMN_PRICE_TOTAL_BASE_FORMATTED, trip.getAdditionalAppInfo().getFormattedPrices().getFormattedBaseTotalPrice());
        // The contains check compares the raw string reference, not the parsed number. For
        // example, with tripsInCRM = ["1234"], reference "1234" gives 0, while reference "5678" or
        // a null list gives 1.
        int crmSeen = (tripsInCRM != null && tripsInCRM.contains(trip.getBooking().getReference())) ? 0 : 1;
        values.put(COLUMN_CRM, crmSeen);
        // The JSON written here is the only thing loadTrip reads back, so fields Gson skips are
        // lost on reload even when they have their own column.
        values.put(COLUMN_JSON, new Gson().toJson(trip));
        values.put(COLUMN_POINTS, trip.getAdditionalAppInfo().getHubEarnablePoints());
        values.put(COLUMN_VEHICLE_PROPOSITION_TYPE, trip.getVehicleInfo().getVehicle().getPropositionType());

        return values;
    }

    /**
     * Returns the trip stored under the reference in one list. It returns null when the cursor is
     * null, closed or empty, or when the JSON fails to parse; the parse exception is logged, not
     * thrown. When several rows share the reference, the row with the earliest pickup_time wins,
     * because the query sorts ascending and only the first row is read.
     */
    public static Trip loadTrip(final Context context, final String reference, final Uri baseUri) {
        Trip trip = null;
        final ContentResolver cr = context.getContentResolver();

        final Cursor cursor = cr.query(baseUri, projection, "booking_ref = ? ", new String[]{reference}, "pickup_time ASC");

        if ((cursor != null) && !cursor.isClosed() && (cursor.getCount() > 0)) {
            cursor.moveToFirst();

            try {
                trip = new Gson().fromJson(cursor.getString(cursor.getColumnIndex(TripContract.COLUMN_JSON)), Trip.class);
            } catch (Exception e) {
                Logger3.log("TripEntity", e.toString());
            }
            cursor.close();
        } else if (cursor != null) {
            cursor.close();
        }

        return trip;
    }

    /** The stored trip of the reference, looked up in the upcoming, previous and quote lists in turn. */
    public static Trip findTrip(final Context context, final String reference) {
        Trip trip = loadTrip(context, reference, upcomingTripsUri);
        if (trip == null) {
            trip = loadTrip(context, reference, previousTripsUri);
        }
        // A reference present in more than one list resolves to the first hit in this order, and
        // each miss costs one more query.
        return trip != null ? trip : loadTrip(context, reference, quotesUri);
    }

    /**
     * Returns a category name, testing for quote, then previous, then upcoming. Some trips match
     * none and get null: a quote whose pickup is not after now, or a non-quote, non-cancelled trip
     * whose drop-off equals now exactly, since neither isBefore nor isAfter holds for an equal
     * instant.
     */
    public static String tripCategory(final Trip trip) {
        // Now is read once, so all three tests compare against the same instant.
        final DateTime now = DateTime.now(DateTimeZone.UTC);

        if (trip.getAdditionalAppInfo().getBookingStatus().isQuote() &&
                (trip.getBooking().getPickUpLoc().getUTCTimeDate().isAfter(now))) {
            // quotes: isQuote && pickup time not in the past
            return "quote_trips";
        }
        // A cancelled non-quote lands here even when its drop-off is still in the future, so a
        // cancelled trip never reaches the upcoming test.
        if (!trip.getAdditionalAppInfo().getBookingStatus().isQuote() && (
                trip.getAdditionalAppInfo().getBookingStatus().isCancelled() || // cancelled
                        trip.getBooking().getDropOffLoc().getUTCTimeDate().isBefore(now))) {
            // previous trips: !isQuote && (isCancelled || dropOffTime in the past)
            return "previous_trips";
        }
        // Only non-quotes that are not cancelled get this far. For example, one whose drop-off is
        // a day ahead yields upcoming_trips.
        if (!trip.getAdditionalAppInfo().getBookingStatus().isQuote() &&
                !trip.getAdditionalAppInfo().getBookingStatus().isCancelled() &&
                trip.getBooking().getDropOffLoc().getUTCTimeDate().isAfter(now)) {
            // upcoming trips: !isQuote && !isCancelled && dropOffTime in the future
            return "upcoming_trips";
        }
        return null;
    }

    /**
     * Runs the same three tests in the same order as tripCategory but returns the list URI instead
     * of a name; a null trip, or one matching no test, yields null. If the rules in one method
     * change without the other, the two classify the same trip differently.
     */
    public static Uri uriForTrip(final Trip trip) {
        if (trip != null) {
            final DateTime now = DateTime.now(DateTimeZone.UTC);

            if (trip.getAdditionalAppInfo().getBookingStatus().isQuote() &&
                    (trip.getBooking().getPickUpLoc().getUTCTimeDate().isAfter(now))) {
                // quotes: isQuote && pickup time not in the past
                return TripContract.quotesUri;
            }
            if (!trip.getAdditionalAppInfo().getBookingStatus().isQuote() && (
                    trip.getAdditionalAppInfo().getBookingStatus().isCancelled() || // cancelled
                            trip.getBooking().getDropOffLoc().getUTCTimeDate().isBefore(now))) {
                // previous trips: !isQuote && (isCancelled || dropOffTime in the past)
                return TripContract.previousTripsUri;
            }
            if (!trip.getAdditionalAppInfo().getBookingStatus().isQuote() &&
                    !trip.getAdditionalAppInfo().getBookingStatus().isCancelled() &&
                    trip.getBooking().getDropOffLoc().getUTCTimeDate().isAfter(now)) {
                // upcoming trips: !isQuote && !isCancelled && dropOffTime in the future
                return TripContract.upcomingTripsUri;
            }
        }
        return null;
    }

}
