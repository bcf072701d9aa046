/*
 * Serves trip, quote, driver and card rows from one SQLite database through a ContentProvider
 * under a single authority. The static uriMatcher turns each request URI into an integer code.
 * Every operation switches on that code to pick a table, adding an "_id=" filter when the URI ends
 * in a numeric id. All operations share one DatabaseHelper, held in a static field and created by
 * the first onCreate. Writes call notifyChange, and query registers its cursor on the request URI
 * so that holders of the cursor learn of those writes.
 */
package com.syralor.handset.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

import com.syralor.handset.model.response.Trip;

import java.util.ArrayList;

import unnamed.ErrorLogger;
import unnamed.Logger;
import unnamed.StringUtils;
import unnamed.TextAppender;
import com.google.gson.Gson;

/**
 * Codes 1/2, 11/12 and 21/22 address the upcoming, previous and quote trip tables, 101/102 the
 * drivers and 201/202 the cards; the second code of each pair is the single-row URI.
 */
public class RCContentProvider extends ContentProvider {

    /**
     * Set to DatabaseHelper.instance in onCreate and null before it, so no other method works
     * until the framework has created the provider.
     */
    public DatabaseHelper dbHelper;
    /**
     * An unregistered URI matches as NO_MATCH (-1) and falls to each switch's default branch,
     * which throws.
     */
    public static final UriMatcher uriMatcher = new UriMatcher((UriMatcher.NO_MATCH));

    /**
     * Removes only trip and quote rows with crm = 1, but every driver and card row, because a null
     * selection deletes the whole table. Each call goes through the resolver into delete below,
     * which also sends the change notifications.
     */
    public static void clearCrmData(Context context) {
        context.getContentResolver().delete(TripContract.upcomingTripsUri, "crm = 1", null);
        context.getContentResolver().delete(TripContract.previousTripsUri, "crm = 1", null);
        context.getContentResolver().delete(TripContract.quotesUri, "crm = 1", null);
        context.getContentResolver().delete(DriverColumns.contentUri, null, null);
        context.getContentResolver().delete(CardInfoDataColumns.contentUri, null, null);
    }

    static {

        // "#" matches one numeric segment, so trips_upcoming/42 gives 2 while trips_upcoming/abc
        // matches nothing; this authority must equal the one in the column classes' contentUri
        // values.
        uriMatcher.addURI("com.syralor.handset.provider.RC", "trips_upcoming", 1);
        uriMatcher.addURI("com.syralor.handset.provider.RC", "trips_upcoming/#", 2);

        uriMatcher.addURI("com.syralor.handset.provider.RC", "trips_previous", 11);
        uriMatcher.addURI("com.syralor.handset.provider.RC", "trips_previous/#", 12);

        uriMatcher.addURI("com.syralor.handset.provider.RC", "quotes", 21);
        uriMatcher.addURI("com.syralor.handset.provider.RC", "quotes/#", 22);

        uriMatcher.addURI("com.syralor.handset.provider.RC", DriverColumns.TABLE_NAME, DriverColumns.MATCH_ALL);
        uriMatcher.addURI("com.syralor.handset.provider.RC", DriverColumns.TABLE_NAME + "/#", DriverColumns.MATCH_ONE);

        uriMatcher.addURI("com.syralor.handset.provider.RC", CardInfoDataColumns.TABLE_NAME, CardInfoDataColumns.MATCH_ALL);
        uriMatcher.addURI("com.syralor.handset.provider.RC", CardInfoDataColumns.TABLE_NAME + "/#", CardInfoDataColumns.MATCH_ONE);
    }

    @Override
    public final boolean onCreate() {
        // The helper lives in a static field that outlives this provider object, so it is given
        // the application context.
        Context context = getContext().getApplicationContext();
        // Reusing an existing instance keeps every provider object on one helper and so one open
        // database.
        if (DatabaseHelper.instance == null) {
            // Version 7 must match the last block in onUpgrade; a higher stored version than the
            // one passed here is handled by SQLiteOpenHelper's downgrade path, not by onUpgrade.
            DatabaseHelper.instance = new DatabaseHelper(context, "rc_entities.db", null, 7);
        }
        dbHelper = DatabaseHelper.instance;
        // The database is not opened here; the first getWritableDatabase or getReadableDatabase
        // call opens it and runs onCreate or onUpgrade.
        return true;
    }

    @Override
    public final int delete(Uri uri, String selection, String[] selectionArgs) {
        int affectedRows;
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String rowId;
        String selectionWithRowId;

        // For a table URI the caller's selection is passed unchanged, so a null selection deletes
        // every row of that table.
        switch (uriMatcher.match(uri)) {
            //trips and quotes:
            case 1:
                affectedRows = db.delete("upcoming_trips", selection, selectionArgs);
                break;
            case 2:
                // Segment 0 is the table name and 1 the id: trips_upcoming/7 with selection "crm =
                // 1" becomes "_id=7 AND (crm = 1)", and a blank selection leaves "_id=7". The
                // parentheses keep an OR in the caller's selection inside the id filter.
                rowId = uri.getPathSegments().get(1);
                selectionWithRowId = "_id=" + rowId + (StringUtils.isBlank(selection) ? "" : " AND (" + selection + ')');
                affectedRows = db.delete("upcoming_trips", selectionWithRowId, selectionArgs);
                break;
            case 11:
                affectedRows = db.delete("previous_trips", selection, selectionArgs);
                break;
            case 12:
                rowId = uri.getPathSegments().get(1);
                selectionWithRowId = "_id=" + rowId + (StringUtils.isBlank(selection) ? "" : " AND (" + selection + ')');
                affectedRows = db.delete("previous_trips", selectionWithRowId, selectionArgs);
                break;
            case 21:
                affectedRows = db.delete("quote_trips", selection, selectionArgs);
                break;
            case 22:
                rowId = uri.getPathSegments().get(1);
                selectionWithRowId = "_id=" + rowId + (StringUtils.isBlank(selection) ? "" : " AND (" + selection + ')');
                affectedRows = db.delete("quote_trips", selectionWithRowId, selectionArgs);
                break;

            // drivers:
            case DriverColumns.MATCH_ALL:
                affectedRows = db.delete(DriverColumns.TABLE_NAME, selection, selectionArgs);
                break;
            case DriverColumns.MATCH_ONE:
                rowId = uri.getPathSegments().get(1);
                selectionWithRowId = DriverColumns.TABLE_ROW_ID + rowId + (StringUtils.isBlank(selection) ? "" : " AND (" + selection + ')');
                affectedRows = db.delete(DriverColumns.TABLE_NAME, selectionWithRowId, selectionArgs);
                break;

            // Card Info:
            case CardInfoDataColumns.MATCH_ALL:
                affectedRows = db.delete(CardInfoDataColumns.TABLE_NAME, selection, selectionArgs);
                break;
            case CardInfoDataColumns.MATCH_ONE:
                rowId = uri.getPathSegments().get(1);
                selectionWithRowId = CardInfoDataColumns.TABLE_ROW_ID + rowId + (StringUtils.isBlank(selection) ? "" : " AND (" + selection + ')');
                affectedRows = db.delete(CardInfoDataColumns.TABLE_NAME, selectionWithRowId, selectionArgs);
                break;

            default:
                throw new IllegalArgumentException(ErrorLogger.concat("Unknown URI ", uri));
        }
        // Sent even when no row was deleted; a URI that matched nothing has already thrown, so no
        // notification goes out for it.
        getContext().getContentResolver().notifyChange(uri, null);
        return affectedRows;
    }

    @Override
    public final String getType(Uri uri) {
        // Table URIs report a cursor.dir type and single-row URIs a cursor.item type; the same
        // codes as in the other methods decide which.
        switch (uriMatcher.match(uri)) {
            case 1:
                return "vnd.android.cursor.dir/vnd.syralor.trip_upcoming";
            case 2:
                return "vnd.android.cursor.item/vnd.syralor.trip_upcoming";

            case 11:
                return "vnd.android.cursor.dir/vnd.syralor.trip_previous";
            case 12:
                return "vnd.android.cursor.item/vnd.syralor.trip_previous";

            case 21:
                return "vnd.android.cursor.dir/vnd.syralor.quote";
            case 22:
                return "vnd.android.cursor.item/vnd.syralor.quote";

            case DriverColumns.MATCH_ALL:
                return "vnd.android.cursor.dir/vnd.syralor.driver";
            case DriverColumns.MATCH_ONE:
                return "vnd.android.cursor.item/vnd.syralor.driver";

            case CardInfoDataColumns.MATCH_ALL:
                return "vnd.android.cursor.dir/vnd.syralor.card_info_data";
            case CardInfoDataColumns.MATCH_ONE:
                return "vnd.android.cursor.item/vnd.syralor.card_info_data";

            default:
                throw new IllegalArgumentException(ErrorLogger.concat("Unknown URI ", uri));
        }
    }

    @Override
    public final Uri insert(Uri uri, ContentValues values) {

        String tableName;
        Uri contentUri;

        // Only table URIs are accepted; a single-row URI such as quotes/5 has no case here and
        // throws.
        switch (uriMatcher.match(uri)) {
            case 1:
                tableName = "upcoming_trips";
                contentUri = TripContract.upcomingTripsUri;
                break;
            case 21:
                tableName = "quote_trips";
                contentUri = TripContract.quotesUri;
                break;
            case 11:
                tableName = "previous_trips";
                contentUri = TripContract.previousTripsUri;
                break;
            case DriverColumns.MATCH_ALL:
                tableName = DriverColumns.TABLE_NAME;
                contentUri = DriverColumns.contentUri;
                break;
            case CardInfoDataColumns.MATCH_ALL:
                tableName = CardInfoDataColumns.TABLE_NAME;
                contentUri = CardInfoDataColumns.contentUri;
                break;
            default:
                throw new IllegalArgumentException(ErrorLogger.concat("Unknown URI ", uri));
        }

        // A null argument becomes an empty set instead of being passed on as null.
        ContentValues vals = (values != null) ? new ContentValues(values) : new ContentValues();

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // replace runs INSERT OR REPLACE, so a row clashing on a unique column (booking_ref,
        // driver_id or token) deletes the old row and inserts the new one with a new _id. It
        // returns -1 on error, which the check below turns into an SQLException.
        long rowId = db.replace(tableName, null, vals);
        if (rowId > 0) {

            // The result is the table URI plus the new id, e.g. drivers/12, which the single-row
            // cases in query and delete accept. Cursors registered on the table URI hear this
            // notification too, since Cursor.setNotificationUri observes descendants.
            Uri rowUri = ContentUris.withAppendedId(contentUri, rowId);
            getContext().getContentResolver().notifyChange(rowUri, null);

            return rowUri;
        }

        throw new SQLException(ErrorLogger.concat("Failed to insert row into ", uri));
    }

    @Override
    public final Cursor query(Uri uri, String[] projection, String selection, String[] selectionArguments, String sortOrder) {

        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        // The trip tables sort by pickup_time when the caller gives no order; the driver and card
        // cases overwrite this default.
        String defaultOrder = "pickup_time ASC";
        String tripRowId;
        String driverRowId;
        String cardInfoDataRowId;

        switch (uriMatcher.match(uri)) {
            case 1:
                qb.setTables("upcoming_trips");
                qb.setProjectionMap(TripContract.projectionMap);
                break;
            case 2:
                qb.setTables("upcoming_trips");
                qb.setProjectionMap(TripContract.projectionMap);
                tripRowId = uri.getPathSegments().get(1);
                // SQLiteQueryBuilder ANDs this with the caller's selection, so a selection on
                // quotes/12 can only narrow the result within row 12.
                qb.appendWhere("_id=" + tripRowId);
                break;

            case 11:
                qb.setTables("previous_trips");
                qb.setProjectionMap(TripContract.projectionMap);
                break;

            case 12:
                qb.setTables("previous_trips");
                qb.setProjectionMap(TripContract.projectionMap);
                tripRowId = uri.getPathSegments().get(1);
                qb.appendWhere("_id=" + tripRowId);
                break;

            case 21:
                qb.setTables("quote_trips");
                qb.setProjectionMap(TripContract.projectionMap);
                break;
            case 22:
                qb.setTables("quote_trips");
                qb.setProjectionMap(TripContract.projectionMap);
                tripRowId = uri.getPathSegments().get(1);
                qb.appendWhere("_id=" + tripRowId);
                break;

            case DriverColumns.MATCH_ALL:
                qb.setTables(DriverColumns.TABLE_NAME);
                qb.setProjectionMap(DriverColumns.projectionMap);
                defaultOrder = DriverColumns.DEFAULT_SORT_ORDER;
                break;
            case DriverColumns.MATCH_ONE:
                qb.setTables(DriverColumns.TABLE_NAME);
                qb.setProjectionMap(DriverColumns.projectionMap);
                defaultOrder = DriverColumns.DEFAULT_SORT_ORDER;
                driverRowId = uri.getPathSegments().get(1);
                qb.appendWhere(DriverColumns.TABLE_ROW_ID + driverRowId);
                break;

            case CardInfoDataColumns.MATCH_ALL:
                qb.setTables(CardInfoDataColumns.TABLE_NAME);
                qb.setProjectionMap(CardInfoDataColumns.projectionMap);
                defaultOrder = CardInfoDataColumns.DEFAULT_SORT_ORDER;
                break;
            case CardInfoDataColumns.MATCH_ONE:
                qb.setTables(CardInfoDataColumns.TABLE_NAME);
                qb.setProjectionMap(CardInfoDataColumns.projectionMap);
                defaultOrder = CardInfoDataColumns.DEFAULT_SORT_ORDER;
                cardInfoDataRowId = uri.getPathSegments().get(1);
                qb.appendWhere(CardInfoDataColumns.TABLE_ROW_ID + cardInfoDataRowId);
                break;

            default:
                throw new IllegalArgumentException(ErrorLogger.concat("Unknown URI ", uri));
        }

        String orderBy;
        // When StringUtils.isBlank reports the caller's order blank, the table default applies,
        // e.g. drivers come back lead driver first and then by first name.
        if (StringUtils.isBlank(sortOrder)) {
            orderBy = defaultOrder;
        } else {
            orderBy = sortOrder;
        }

        // Get the database and run the query
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // No GROUP BY or HAVING; with a projection map, a null projection selects every mapped
        // column and an unmapped column name throws.
        Cursor cursor = qb.query(db, projection, selection, selectionArguments, null, null, orderBy);

        // Tell the cursor what uri to watch, so it knows when its source data changes
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public final int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        String tableName;
        int rowsAffected = 0;

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // With a null or empty selection nothing is updated, 0 is returned and the URI is never
        // matched, so even an unknown URI does not throw.
        if (!TextUtils.isEmpty(selection)) {
            // Only the three trip table URIs are updatable; single-row trip URIs and the driver
            // and card URIs throw.
            switch (uriMatcher.match(uri)) {
                case 1:
                    tableName = "upcoming_trips";
                    rowsAffected = db.update(tableName, values, selection, selectionArgs);
                    break;
                case 11:
                    tableName = "previous_trips";
                    rowsAffected = db.update(tableName, values, selection, selectionArgs);
                    break;
                case 21:
                    tableName = "quote_trips";
                    rowsAffected = db.update(tableName, values, selection, selectionArgs);
                    break;
                default:
                    throw new IllegalArgumentException(ErrorLogger.concat("Unhandled URI ", uri));
            }
            // Sent even when no row changed.
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return rowsAffected;
    }

    /**
     * Creates the schema and migrates older databases; the static instance is assigned by the
     * provider's onCreate and shared by every provider object.
     */
    public static final class DatabaseHelper extends SQLiteOpenHelper {
        public static DatabaseHelper instance;

        public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
            super(context, name, factory, version);
        }

        @Override
        public final void onCreate(SQLiteDatabase db) {

            // One template written for quote_trips serves all three trip tables. String.replace
            // swaps every occurrence of that name, and it appears only after "create table".
            // Because booking_ref is unique, insert's replace swaps out a stored trip with the
            // same booking.
            String createTripTable = "create table quote_trips " +
                    " ( _id integer primary key autoincrement, " +
                    "booking_ref integer not null unique, " +
                    "status_lbl_id integer not null, " +
                    "is_quote integer not null, " +
                    "is_cancelled integer, " +
                    "email text not null, " +
                    "pickup_time integer, " +
                    "pickup_time_utc integer, " +
                    "pickup_time_zone text, " +
                    "pickup_city text, " +
                    "pickup_country text, " +
                    "pickup_location_name text, " +
                    "pickup_location_type text, " +
                    "dropoff_time integer, " +
                    "dropoff_time_utc integer, " +
                    "dropoff_time_zone text, " +
                    "dropoff_city text, " +
                    "dropoff_country text, " +
                    "dropoff_location_name text, " +
                    "dropoff_location_type text, " +
                    "location_image_url text, " +
                    "car_image_url text, " +
                    "car_image_large_url text, " +
                    "vehicle_name text, " +
                    "car_subgroup text, " +
                    "car_seats text, " +
                    "car_doors text, " +
                    "car_aircon integer, " +
                    "car_transmission text, " +
                    "supplier_fuel_policy text, " +
                    "supplier_loctype text, " +
                    "car_cancel_free integer, " +
                    "car_amend_free integer, " +
                    "supplier_logo_url text, " +
                    "supplier_logo_small_url text, " +
                    "ratings_score text, " +
                    "ratings_rank integer, " +
                    "price_total_formatted text, " +
                    "price_total_base_formatted text, " +
                    "crm integer, " +
                    "json text not null, " +
                    "hub_earnable_points integer, " +
                    "vehicle_proposition_type text " +
                    " );";

            db.execSQL(createTripTable.replace("quote_trips", "upcoming_trips"));
            db.execSQL(createTripTable.replace("quote_trips", "previous_trips"));
            // Replacing quote_trips with itself leaves the template unchanged, so this line
            // creates quote_trips.
            db.execSQL(createTripTable.replace("quote_trips", "quote_trips"));

            // driver_id is unique, so insert's replace overwrites a stored driver with the same id
            // rather than adding a second row.
            String createDriversTable = "create table " + DriverColumns.TABLE_NAME + " " +
                    " ( " + DriverColumns.ID + " integer primary key autoincrement, " +
                    DriverColumns.DRIVER_ID + " integer not null unique, " +
                    DriverColumns.TITLE + " text not null, " +
                    DriverColumns.FIRST_NAME + " text not null, " +
                    DriverColumns.LAST_NAME + " text not null, " +
                    DriverColumns.EMAIL + " text, " +
                    DriverColumns.PHONE_NUMBER + " text, " +
                    DriverColumns.AGE + " integer, " +
                    DriverColumns.IS_LEAD_DRIVER + " integer not null, " +
                    DriverColumns.IS_UNSUBSCRIBED + " integer not null, " +
                    DriverColumns.PRE_REG_STATUS + " text " +
                    ");";

            db.execSQL(createDriversTable);

            // token is unique, so inserting a card whose token is already stored replaces that
            // row.
            String createDefaultPaymentMethodTable = "create table " + CardInfoDataColumns.TABLE_NAME + " " +
                    " ( " + CardInfoDataColumns.ID + " integer primary key autoincrement, " +
                    CardInfoDataColumns.TOKEN + " text not null unique, " +
                    CardInfoDataColumns.CARD_TYPE + " text not null, " +
                    CardInfoDataColumns.CARD_HOLDER + " text not null, " +
                    CardInfoDataColumns.LAST_DIGITS + " text not null, " +
                    CardInfoDataColumns.EXPIRY_DATE + " text not null, " +
                    CardInfoDataColumns.IS_DEFAULT + " int not null " +
                    " );";

            db.execSQL(createDefaultPaymentMethodTable);
        }

        @Override
        public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

            // Each block runs when the stored version is below its number, so the blocks apply one
            // after another in order; opening a version 4 database runs blocks 5, 6 and 7.
            // databaseVersion is reassigned and parsed again for each block.
            String databaseVersion = "1";
            // Drops all five tables and rebuilds them through onCreate, so the later blocks then
            // meet the current schema.
            if (oldVersion < Integer.parseInt(databaseVersion)) {
                Logger.log("RCContentProvider", "Upgrading database from version " + oldVersion + " to " + newVersion + ", which will destroy all old data");
                db.execSQL("DROP TABLE IF EXISTS upcoming_trips");
                db.execSQL("DROP TABLE IF EXISTS previous_trips");
                db.execSQL("DROP TABLE IF EXISTS quote_trips");
                db.execSQL("DROP TABLE IF EXISTS " + DriverColumns.TABLE_NAME);
                db.execSQL("DROP TABLE IF EXISTS " + CardInfoDataColumns.TABLE_NAME);
                onCreate(db);
            }

            databaseVersion = "2";
            if (oldVersion < Integer.parseInt(databaseVersion)) {
                // Adds title without NOT NULL; blocks 6 and 7 later rebuild the drivers table with
                // title declared text not null.
                db.execSQL("ALTER TABLE " + DriverColumns.TABLE_NAME + " ADD " + DriverColumns.TITLE + " text ");
            }

            databaseVersion = "3";
            if (oldVersion < Integer.parseInt(databaseVersion)) {
                // Builds the three per-type trip tables from the same template as onCreate, so
                // they already include the columns that blocks 4 and 5 add.
                String createTripTable = "create table quote_trips " +
                        " ( _id integer primary key autoincrement, " +
                        "booking_ref integer not null unique, " +
                        "status_lbl_id integer not null, " +
                        "is_quote integer not null, " +
                        "is_cancelled integer, " +
                        "email text not null, " +
                        "pickup_time integer, " +
                        "pickup_time_utc integer, " +
                        "pickup_time_zone text, " +
                        "pickup_city text, " +
                        "pickup_country text, " +
                        "pickup_location_name text, " +
                        "pickup_location_type text, " +
                        "dropoff_time integer, " +
                        "dropoff_time_utc integer, " +
                        "dropoff_time_zone text, " +
                        "dropoff_city text, " +
                        "dropoff_country text, " +
                        "dropoff_location_name text, " +
                        "dropoff_location_type text, " +
                        "location_image_url text, " +
                        "car_image_url text, " +
                        "car_image_large_url text, " +
                        "vehicle_name text, " +
                        "car_subgroup text, " +
                        "car_seats text, " +
                        "car_doors text, " +
                        "car_aircon integer, " +
                        "car_transmission text, " +
                        "supplier_fuel_policy text, " +
                        "supplier_loctype text, " +
                        "car_cancel_free integer, " +
                        "car_amend_free integer, " +
                        "supplier_logo_url text, " +
                        "supplier_logo_small_url text, " +
                        "ratings_score text, " +
                        "ratings_rank integer, " +
                        "price_total_formatted text, " +
                        "price_total_base_formatted text, " +
                        "crm integer, " +
                        "json text not null, " +
                        "hub_earnable_points integer, " +
                        "vehicle_proposition_type text " +
                        " );";

                db.execSQL(createTripTable.replace("quote_trips", "upcoming_trips"));
                db.execSQL(createTripTable.replace("quote_trips", "previous_trips"));
                db.execSQL(createTripTable.replace("quote_trips", "quote_trips"));

                // Move the rows of the old single trips table into the per-type tables
                Cursor cursor = db.query("trips", new String[]{"json", "crm"}, null, null, null, null, null);
                if (cursor != null) {
                    ArrayList<String> dedupedBookingRefs = new ArrayList<>();
                    while (cursor.moveToNext()) {
                        try {
                            // A row whose json fails to parse, or whose trip lacks a booking,
                            // throws here; the catch logs it and moves on, so one bad row does not
                            // stop the copy.
                            Trip trip = new Gson().fromJson(cursor.getString(cursor.getColumnIndex("json")), Trip.class);
                            int crm = cursor.getInt(cursor.getColumnIndex("crm"));
                            // For a row whose crm is not 1, the list is reset to that trip's
                            // booking reference alone. A crm row reuses whatever the last non-crm
                            // row left, or an empty list if none came first.
                            if (crm != 1) {
                                dedupedBookingRefs.clear();
                                dedupedBookingRefs.add(trip.getBooking().getReference());
                            }
                            // The category string is used directly as the target table name; a
                            // blank result skips the row.
                            String tripType = TripContract.tripCategory(trip);
                            if (!StringUtils.isBlank(tripType)) {
                                // Uses insert, not replace, so a duplicate booking_ref makes
                                // SQLiteDatabase.insert return -1 for that row without throwing,
                                // and the loop continues.
                                db.insert(tripType, null, TripContract.buildContentValues(trip, dedupedBookingRefs));
                            }
                        } catch (Exception e) {
                            Logger.log("RCContentProvider", e.toString());
                        }
                    }
                    // The catch sits inside the loop, so no row's exception can skip this close.
                    cursor.close();
                }
                // Dropped only after every row has been copied or skipped.
                db.execSQL("DROP TABLE IF EXISTS trips");

            }

            databaseVersion = "4";
            if (oldVersion < Integer.parseInt(databaseVersion)) {
                // Needed because tables built by block 3 already have these columns, and ALTER
                // TABLE ADD fails on a column that exists.
                addColumnIfMissing(db, "upcoming_trips", "hub_earnable_points", "integer");
                addColumnIfMissing(db, "previous_trips", "hub_earnable_points", "integer");
                addColumnIfMissing(db, "quote_trips", "hub_earnable_points", "integer");
                addColumnIfMissing(db, "upcoming_trips", "vehicle_proposition_type", "text");
                addColumnIfMissing(db, "previous_trips", "vehicle_proposition_type", "text");
                addColumnIfMissing(db, "quote_trips", "vehicle_proposition_type", "text");
            }

            databaseVersion = "5";
            if (oldVersion < Integer.parseInt(databaseVersion)) {
                addColumnIfMissing(db, "upcoming_trips", "price_total_base_formatted", "text");
                addColumnIfMissing(db, "previous_trips", "price_total_base_formatted", "text");
                addColumnIfMissing(db, "quote_trips", "price_total_base_formatted", "text");
            }

            databaseVersion = "6";
            if (oldVersion < Integer.parseInt(databaseVersion)) {
                // Blocks 6 and 7 each drop and recreate the drivers table with the current schema,
                // so every stored driver row is lost on these upgrades.
                db.execSQL("DROP TABLE IF EXISTS " + DriverColumns.TABLE_NAME);
                String createDriversTable = "create table " + DriverColumns.TABLE_NAME + " " +
                        " ( " + DriverColumns.ID + " integer primary key autoincrement, " +
                        DriverColumns.DRIVER_ID + " integer not null unique, " +
                        DriverColumns.TITLE + " text not null, " +
                        DriverColumns.FIRST_NAME + " text not null, " +
                        DriverColumns.LAST_NAME + " text not null, " +
                        DriverColumns.EMAIL + " text, " +
                        DriverColumns.PHONE_NUMBER + " text, " +
                        DriverColumns.AGE + " integer, " +
                        DriverColumns.IS_LEAD_DRIVER + " integer not null, " +
                        DriverColumns.IS_UNSUBSCRIBED + " integer not null, " +
                        DriverColumns.PRE_REG_STATUS + " text " +
                        ");";
                db.execSQL(createDriversTable);
            }

            databaseVersion = "7";
            if (oldVersion < Integer.parseInt(databaseVersion)) {
                db.execSQL("DROP TABLE IF EXISTS " + DriverColumns.TABLE_NAME);
                String createDriversTable = "create table " + DriverColumns.TABLE_NAME + " " +
                        " ( " + DriverColumns.ID + " integer primary key autoincrement, " +
                        DriverColumns.DRIVER_ID + " integer not null unique, " +
                        DriverColumns.TITLE + " text not null, " +
                        DriverColumns.FIRST_NAME + " text not null, " +
                        DriverColumns.LAST_NAME + " text not null, " +
                        DriverColumns.EMAIL + " text, " +
                        DriverColumns.PHONE_NUMBER + " text, " +
                        DriverColumns.AGE + " integer, " +
                        DriverColumns.IS_LEAD_DRIVER + " integer not null, " +
                        DriverColumns.IS_UNSUBSCRIBED + " integer not null, " +
                        DriverColumns.PRE_REG_STATUS + " text " +
                        ");";
                db.execSQL(createDriversTable);
            }
        }

        public static void addColumnIfMissing(SQLiteDatabase db, String tableName, String columnName, String columnType) {
            Cursor cursor = db.rawQuery("PRAGMA table_info(" + tableName + ")", null);
            boolean columnExists = false;

            while (cursor.moveToNext()) {
                int nameIndex = cursor.getColumnIndex("name");
                // A result without a "name" column gives index -1; the guard then treats every row
                // as a non-match.
                if (nameIndex != -1 && cursor.getString(nameIndex).equals(columnName)) {
                    columnExists = true;
                    break;
                }
            }
            cursor.close();

            if (!columnExists) {
                db.execSQL(TextAppender.concatToBuilder("ALTER TABLE ", tableName, " ADD ", columnName, " ").append(columnType).append(" ").toString());
            }
        }
    }
}
