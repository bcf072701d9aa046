/*
 * Links trip bookings to the device calendar. It obtains the calendar permissions through one
 * shared listener and builds reservation links from a booking reference and contact email. After a
 * booking is amended, it rewrites the pickup and drop-off events. updateCalendarEvents reads the
 * two stored event ids from the tripevents table, converts each amended date with
 * toDateTimeWithOffset and assembles title, place and description text. It then passes each event
 * to updateCalendarEvent, which writes through the calendar content provider. updateCalendarEvents
 * does not check the permissions itself.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.CalendarContract;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import com.syralor.datepickernew.R;
import com.syralor.handset.model.response.Trip;
import com.syralor.handset.model.response.gson.AppAmend;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.text.ParsePosition;
import java.util.ArrayList;
import java.util.Date;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.LocalDateTime;

public final class CalendarHelper {
    /**
     * One listener instance serves every request, and each call to requestCalendarPermission
     * overwrites its activity and callback, so only the most recent requester is notified when
     * results arrive.
     */
    public static final CalendarPermissionListener permissionListener = new CalendarPermissionListener();

    /**
     * Requests the calendar read and write permissions and calls the callback once both are granted.
     *
     * @param activity: the activity that requests the permissions
     */
    public static void requestCalendarPermission(BaseActivity activity, PermissionGrantedCallback callback) {
        // The write check runs only when read is already granted, so hasWritePermission is false
        // whenever read is missing.
        boolean hasReadPermission = ContextCompat.checkSelfPermission(activity, android.Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED;
        boolean hasWritePermission = hasReadPermission && ContextCompat.checkSelfPermission(activity, android.Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED;

        // If either permission is missing, both are requested together, even if one of them was
        // already granted.
        if (!hasReadPermission || !hasWritePermission) {
            // Set the activity and callback on the shared listener so it can interact with the Activity.
            permissionListener.activity = new WeakReference<>(activity);
            permissionListener.callback = callback;

            PermissionManager permissionManager = PermissionManager.attach(activity);
            permissionManager.setPermissions(android.Manifest.permission.READ_CALENDAR, android.Manifest.permission.WRITE_CALENDAR);
            // Results go to the shared listener, which calls the callback only if both permissions
            // come back granted.
            permissionManager.callback = permissionListener;
            permissionManager.request();
        } else {
            // Both permissions are already held, so the callback runs synchronously and no request
            // is made.
            callback.onPermissionGranted();
        }
    }

    /**
     * The granted check and the blocked check are independent, so one result can both fire the
     * callback and show the rationale.
     */
    public static final class CalendarPermissionListener implements PermissionManager.ResultCallback2 {
        /**
         * Held weakly so that a pending request does not keep the activity alive; get() returns
         * null once the activity is collected, which makes the instanceof check in onResult fail.
         */
        public WeakReference<BaseActivity> activity;
        public PermissionGrantedCallback callback;

        @Override
        public void onResult(ArrayList granted, ArrayList denied, ArrayList blocked) {
            // Fires only when the granted list holds both READ_CALENDAR and WRITE_CALENDAR; a
            // partial grant does nothing here.
            if (granted.size() > 0 && granted.contains(android.Manifest.permission.READ_CALENDAR) && granted.contains(android.Manifest.permission.WRITE_CALENDAR)) {
                callback.onPermissionGranted();
            }
            // Blocked permissions lead to the rationale dialog, but only while the weakly held
            // activity still exists.
            if (blocked.size() > 0 && activity.get() instanceof BaseActivity) {
                BaseActivity asBaseActivity = activity.get();
                RationaleHelper.showRationale(asBaseActivity, asBaseActivity.getSupportFragmentManager(), asBaseActivity.getString(R.string.androidp_preload_permissions_rationale_calendar), 123, new RationaleCallback(this));
            }
        }
    }

    /**
     * Produces the same link as buildReservationUrl would for the trip's booking reference and
     * contact email.
     */
    public static String buildTripUrl(Trip trip) {

        Uri uri = Uri.parse("https://www.booking-portal.example/MyRes.do?");
        uri = uri.buildUpon()
                .appendQueryParameter("booking.reference", trip.getBooking().getReference())
                .appendQueryParameter("booking.contact.email", trip.getBooking().getContact().getEmail()).build();

        return uri.toString();
    }

    /**
     * Appends the reference and email as query parameters to the fixed base; the Uri builder
     * percent-encodes them, so + and @ in an email become %2B and %40.
     */
    public static String buildReservationUrl(String bookingReference, String matchingEmailAddress) {

        Uri uri = Uri.parse("https://www.booking-portal.example/MyRes.do?");
        uri = uri.buildUpon()
                .appendQueryParameter("booking.reference", bookingReference)
                .appendQueryParameter("booking.contact.email", matchingEmailAddress)
                .build();

        return uri.toString();
    }

    public interface PermissionGrantedCallback {
        void onPermissionGranted();
    }

    /**
     * Keeps the wall-clock date and time of date but places it in a fixed offset given as signed
     * decimal hours: "+5.5" parses to 5 whole hours with 0.5 left over, which becomes 30 minutes
     * and a +05:30 zone.
     */
    public static DateTime toDateTimeWithOffset(String timeZoneOffset, Date date) {
        // fromDateFields reads the fields as the default zone shows them, so the wall-clock
        // reading is carried over, not the instant.
        LocalDateTime localDateTime = LocalDateTime.fromDateFields(date);

        // The offset is expected with a leading + or - sign, matching the positive and negative
        // prefixes of this pattern.
        DecimalFormat localTimeZoneFormat = new DecimalFormat("+#;-#");
        int tzHours = localTimeZoneFormat.parse(timeZoneOffset, new ParsePosition(0)).intValue();
        double asDouble = localTimeZoneFormat.parse(timeZoneOffset, new ParsePosition(0)).doubleValue();
        // The fractional hours become minutes: 5.75 leaves 0.75, and 0.75 times 60 gives 45.
        int tzMinutes = (int) ((asDouble - Math.floor(asDouble)) * 60);
        DateTimeZone tzForUser = DateTimeZone.forOffsetHoursMinutes(tzHours, tzMinutes);

        // The DateTime is rebuilt from year down to minute in the new zone; seconds and
        // milliseconds are not passed, so they become zero.
        return new DateTime(localDateTime.getYear(), localDateTime.getMonthOfYear(), localDateTime.getDayOfMonth(), localDateTime.getHourOfDay(), localDateTime.getMinuteOfHour(), tzForUser);
    }

    /**
     * Overwrites one existing calendar event with new text, times and timezone; returns true when
     * the provider reports at least one updated row and false when nothing matched.
     */
    public static boolean updateCalendarEvent(TripEventStore store, long eventId, DateTime eventStart, String title, String location, String timezone, String description) {
        long startMillis = eventStart.getMillis();
        // events last half an hour
        ContentValues values = TripEventStore.buildValues(-1L, title, location, startMillis, startMillis + 1800000L, timezone, description);
        ContentResolver cr = store.context.getContentResolver();
        // Appending the id to the events URI targets that single row, so no selection or arguments
        // are needed.
        Uri updateUri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, eventId);
        return cr.update(updateUri, values, null, null) > 0;
    }


    /**
     * Updates the pickup and drop-off calendar events of a trip with the amended booking details.
     */
    public static void updateCalendarEvents(Context context, TripEventStore store, Trip storedTrip, AppAmend storedUpdatedDetails, String bookingRef) {
        // get the id
        TripEventStore.EventIds eventIds = null;
        // Rows are matched on the reference stored with the original trip; the bookingRef argument
        // is used only for the link inside the descriptions.
        String[] args = {
                storedTrip.getBooking().getReference()
        };
        SQLiteDatabase database = store.dbHelper.getReadableDatabase();
        Cursor cursor = database.query("tripevents", new String[]{"bookingref", "pickup_event", "dropoff_event"}, "bookingref = ?", args, null, null, null);
        // A null cursor or an empty result leaves eventIds null, and the method then returns
        // without touching the calendar or showing an error.
        if (cursor != null) {
            try {
                // Only the first matching row is read; any further rows with the same reference
                // are ignored.
                if (cursor.moveToFirst()) {
                    eventIds = new TripEventStore.EventIds();
                    cursor.getString(cursor.getColumnIndex("bookingref"));
                    eventIds.pickupEventId = cursor.getLong(cursor.getColumnIndex("pickup_event"));
                    eventIds.dropoffEventId = cursor.getLong(cursor.getColumnIndex("dropoff_event"));
                }
            } finally {
                // Closed in finally so that the cursor is released even if reading a column
                // throws.
                cursor.close();
            }
        }
        if (eventIds == null) {
            return;
        }

        // update pickup event
        Date pickupTime = storedUpdatedDetails.getAmendOptions().getBasket().getPickUpDate().getLocalDateTime().toDate();
        DateTime pickupStart = toDateTimeWithOffset(storedUpdatedDetails.getAmendOptions().getBasket().getPickUpLocation().getTimeZone(), pickupTime);
        long eventId = eventIds.pickupEventId;
        String title = String.format("%1$s %2$s", context.getString(R.string.androidp_preload_myAccount_booking_item_pickup), storedUpdatedDetails.getAmendOptions().getBasket().getPickUpLocation().getName());
        String location = storedUpdatedDetails.getAmendOptions().getVehicleInfo().getSupplier().getName() + ", " + storedUpdatedDetails.getAmendOptions().getVehicleInfo().getSupplier().getRealAddress();
        // The same location timezone string serves both as the offset for the start instant and as
        // the event's timezone value.
        String timezone = storedUpdatedDetails.getAmendOptions().getBasket().getPickUpLocation().getTimeZone();
        String matchingEmailAddress = storedUpdatedDetails.getAmendOptions().getBasket().getEmailAddress();
        // The reservation link combines the passed bookingRef with the email address from the
        // amended basket.
        String bookingReference = bookingRef;
        // Supplier name and phone fill the placeholders of the call-supplier string at the end of
        // the description.
        Object[] setDescriptionSupplierPickupArgs = {storedUpdatedDetails.getAmendOptions().getVehicleInfo().getSupplier().getName(), storedUpdatedDetails.getAmendOptions().getVehicleInfo().getSupplier().getPhone()};
        // you will need text

        StringBuilder temp = new StringBuilder();
        // The pickup description is assembled in this order: requirements header, licence block,
        // optional voucher terms, terms link, supplier contact line.
        temp.append(context.getString(R.string.androidp_preload_you_will_need));
        temp.append("\n\n");

        temp.append(context.getString(R.string.androidp_preload_licence));
        temp.append('\n');
        temp.append(context.getString(R.string.androidp_preload_voucher_licence_info));
        temp.append("\n\n");

        // The identification, payment and accepted-card sections appear only when the trip has a
        // voucher with new voucher terms; otherwise the licence block is followed directly by the
        // terms link.
        if (storedTrip.getVoucher() != null) {
            if (storedTrip.getVoucher().getNewVoucherTerms() != null) {
                temp.append(context.getString(R.string.androidp_preload_voucher_identification));
                temp.append('\n');

                // Each identification term becomes its own bulleted line.
                for (String item : storedTrip.getVoucher().getNewVoucherTerms().getIdentificationTerms()) {
                    temp.append(context.getString(R.string.bullet_point));
                    temp.append(item);
                    temp.append('\n');
                }

                temp.append("\n");

                // credit card text
                temp.append(context.getString(R.string.androidp_preload_creditcard));
                temp.append('\n');
                temp.append(storedTrip.getVoucher().getNewVoucherTerms().getRequiredPaymentMethods());
                temp.append("\n\n");

                temp.append(context.getString(R.string.androidp_preload_voucher_accepted_creditcards));
                temp.append('\n');
                String acceptedCards = "";

                // Empty card names are skipped and the rest are joined with " | ": for ["A", "",
                // "B"] the result is "A | B".
                for (String card : storedTrip.getVoucher().getNewVoucherTerms().getAcceptedCardTerms()) {

                    if (!TextUtils.isEmpty(card)) {
                        // The separator is added only once the string already holds a card, so it
                        // never starts with a separator or holds two in a row.
                        if (!TextUtils.isEmpty(acceptedCards)) {
                            acceptedCards = CommonHelper.concat(acceptedCards, " | ");
                        }
                        acceptedCards = CommonHelper.concat(acceptedCards, card);
                    }
                }
                temp.append(acceptedCards);
                temp.append("\n\n");
            }

        }

        temp.append(context.getString(R.string.androidp_preload_please_follow_terms_and_conditions));
        temp.append("\n");
        temp.append(buildReservationUrl(bookingReference, matchingEmailAddress));
        temp.append("\n\n");

        temp.append(context.getString(R.string.androidp_preload_call_supplier_if_delayed_or_questions, setDescriptionSupplierPickupArgs));

        String setDescriptionSupplierPickup = temp.toString();

        // The pickup result is kept so that a single error toast can cover both updates.
        boolean pickupSuccess = updateCalendarEvent(store, eventId, pickupStart, title, location, timezone, setDescriptionSupplierPickup);

        // update dropoff event
        Date dropoffTime = storedUpdatedDetails.getAmendOptions().getBasket().getDropOffDate().getLocalDateTime().toDate();
        // The drop-off event repeats the pickup steps with the drop-off date, location and
        // timezone, and it gets the same fixed event length.
        DateTime dropoffEnd = toDateTimeWithOffset(storedUpdatedDetails.getAmendOptions().getBasket().getDropOffLocation().getTimeZone(), dropoffTime);
        eventId = eventIds.dropoffEventId;

        title = String.format("%1$s %2$s", context.getString(R.string.androidp_preload_myAccount_booking_item_dropoff), storedUpdatedDetails.getAmendOptions().getBasket().getDropOffLocation().getName());
        location = storedUpdatedDetails.getAmendOptions().getVehicleInfo().getSupplier().getName() + ", " + storedUpdatedDetails.getAmendOptions().getVehicleInfo().getSupplier().getRealAddress();
        timezone = storedUpdatedDetails.getAmendOptions().getBasket().getDropOffLocation().getTimeZone();
        matchingEmailAddress = storedUpdatedDetails.getAmendOptions().getBasket().getEmailAddress();
        Object[] setDescriptionSupplierDropoffArgs = {storedUpdatedDetails.getAmendOptions().getVehicleInfo().getSupplier().getName(), storedUpdatedDetails.getAmendOptions().getVehicleInfo().getSupplier().getPhone()};
        // before you drop the car off text
        String setDescriptionSupplierDropoff = context.getString(R.string.androidp_preload_before_you_drop_the_car_off) + "\n\n"

                + context.getString(R.string.androidp_preload_checklist_dropoff_clean) + "\n"
                + context.getString(R.string.bullet_point) + context.getString(R.string.androidp_preload_checklist_dropoff_dirty) + "\n"
                + context.getString(R.string.bullet_point) + context.getString(R.string.androidp_preload_checklist_dropoff_cleanprove) + "\n\n"

                + context.getString(R.string.androidp_preload_app_checklist_dropoff_fuelunknown) + "\n\n"

                + context.getString(R.string.androidp_preload_checklist_dropoff_checkdamage) + "\n"
                + context.getString(R.string.bullet_point) + context.getString(R.string.androidp_preload_checklist_dropoff_photo) + "\n"
                + context.getString(R.string.bullet_point) + context.getString(R.string.androidp_preload_checklist_dropoff_confdamage) + "\n\n"
                + context.getString(R.string.androidp_preload_please_follow_terms_and_conditions) + "\n" + buildReservationUrl(bookingReference, matchingEmailAddress) + "\n\n"
                + context.getString(R.string.androidp_preload_call_supplier_if_delayed_or_questions, setDescriptionSupplierDropoffArgs);
        boolean dropoffSuccess = updateCalendarEvent(store, eventId, dropoffEnd, title, location, timezone, setDescriptionSupplierDropoff);


        // The non-short-circuit & checks both flags. One toast appears if either update failed,
        // and the event that did update is left changed.
        if (!(pickupSuccess & dropoffSuccess)) {
            Toast.makeText(context, context.getString(R.string.androidp_preload_generic_error_message), Toast.LENGTH_SHORT).show();
        }
    }
}
