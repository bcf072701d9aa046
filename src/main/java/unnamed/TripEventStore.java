package unnamed;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.provider.CalendarContract;

import java.util.ArrayList;

/**
 * The trips the user added to the device calendar: the calendars to choose from, the pick-up and
 * drop-off events written there, and, in the app's own table tripevents, which events belong to
 * which booking reference.
 */
public final class TripEventStore {

    /** A calendar of the device that events can be added to. */
    public static final class CalendarEntry {
        public final long id;
        public final String name;

        public CalendarEntry(long id, String name) {
            this.id = id;
            this.name = name;
        }

        @Override
        public String toString() {
            return name;
        }
    }

    /** The app's table of saved trip events (bookingref, pickup_event, dropoff_event). */
    public static final class DbHelper extends SQLiteOpenHelper {
        public DbHelper(Context context) {
            super(context, "tripevents.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE tripevents (bookingref TEXT PRIMARY KEY, pickup_event INTEGER, dropoff_event INTEGER)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    public final Context context;
    public final DbHelper dbHelper;

    public TripEventStore(Context context) {
        this.context = context;
        this.dbHelper = new DbHelper(context);
    }

    /** The device's calendars the user may write to. */
    public ArrayList<CalendarEntry> getCalendarEntries() {
        ArrayList<CalendarEntry> entries = new ArrayList<>();
        String[] projection = {CalendarContract.Calendars._ID, CalendarContract.Calendars.CALENDAR_DISPLAY_NAME};
        String selection = CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL + " >= ?";
        String[] args = {String.valueOf(CalendarContract.Calendars.CAL_ACCESS_CONTRIBUTOR)};
        try (Cursor cursor = context.getContentResolver().query(CalendarContract.Calendars.CONTENT_URI, projection, selection, args, null)) {
            while (cursor != null && cursor.moveToNext()) {
                entries.add(new CalendarEntry(cursor.getLong(0), cursor.getString(1)));
            }
        } catch (SecurityException e) {
            // no calendar permission: no calendars to offer
        }
        return entries;
    }

    /** Writes one event to the calendar; returns its id, or -1 when it was not created. */
    public long addEvent(long calendarId, String title, String location, long start, long end, String timezone, String description) {
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Events.CALENDAR_ID, calendarId);
        values.put(CalendarContract.Events.TITLE, title);
        values.put(CalendarContract.Events.EVENT_LOCATION, location);
        values.put(CalendarContract.Events.DTSTART, start);
        values.put(CalendarContract.Events.DTEND, end);
        values.put(CalendarContract.Events.EVENT_TIMEZONE, timezone);
        values.put(CalendarContract.Events.DESCRIPTION, description);
        try {
            Uri uri = context.getContentResolver().insert(CalendarContract.Events.CONTENT_URI, values);
            return uri == null ? -1 : ContentUris.parseId(uri);
        } catch (SecurityException | IllegalArgumentException e) {
            return -1;
        }
    }

    /** Remembers the booking's two events; true once the row is stored. */
    public boolean saveEvents(String bookingRef, long pickupEventId, long dropoffEventId) {
        ContentValues values = new ContentValues();
        values.put("bookingref", bookingRef);
        values.put("pickup_event", pickupEventId);
        values.put("dropoff_event", dropoffEventId);
        return dbHelper.getWritableDatabase().insertWithOnConflict("tripevents", null, values, SQLiteDatabase.CONFLICT_REPLACE) != -1;
    }

    /** Whether the booking's events were saved here. */
    public boolean isSaved(String bookingRef) {
        try (Cursor cursor = dbHelper.getReadableDatabase().query("tripevents", new String[]{"bookingref"}, "bookingref = ?", new String[]{bookingRef}, null, null, null)) {
            return cursor.moveToFirst();
        }
    }

    /** Whether the calendar still holds both saved events of the booking. */
    public boolean hasEvents(String bookingRef) {
        long pickup;
        long dropoff;
        try (Cursor cursor = dbHelper.getReadableDatabase().query("tripevents", new String[]{"pickup_event", "dropoff_event"}, "bookingref = ?", new String[]{bookingRef}, null, null, null)) {
            if (!cursor.moveToFirst()) {
                return false;
            }
            pickup = cursor.getLong(0);
            dropoff = cursor.getLong(1);
        }
        return eventExists(pickup) && eventExists(dropoff);
    }

    private boolean eventExists(long eventId) {
        Uri uri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, eventId);
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{CalendarContract.Events._ID}, CalendarContract.Events.DELETED + " = 0", null, null)) {
            return cursor != null && cursor.moveToFirst();
        } catch (SecurityException e) {
            return false;
        }
    }

    /** The calendar event ids saved for one booking. */
    public static final class EventIds {
        public long pickupEventId;
        public long dropoffEventId;
    }

    /** An event's values; a calendar id of -1 leaves the event's calendar as it is (an update). */
    public static ContentValues buildValues(long calendarId, String title, String location, long start, long end, String timezone, String description) {
        ContentValues values = new ContentValues();
        if (calendarId != -1L) {
            values.put(CalendarContract.Events.CALENDAR_ID, calendarId);
        }
        values.put(CalendarContract.Events.TITLE, title);
        values.put(CalendarContract.Events.EVENT_LOCATION, location);
        values.put(CalendarContract.Events.DTSTART, start);
        values.put(CalendarContract.Events.DTEND, end);
        values.put(CalendarContract.Events.EVENT_TIMEZONE, timezone);
        values.put(CalendarContract.Events.DESCRIPTION, description);
        return values;
    }
}
