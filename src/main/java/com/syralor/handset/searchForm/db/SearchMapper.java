/*
 * Converts a Search to and from one database row, writing plain columns for the flags, age and
 * epoch-millisecond times and Gson JSON text for the two places and the supplier list. The read
 * side decodes the same column names that the write side uses, so any rename must change both
 * methods.
 */
package com.syralor.handset.searchForm.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syralor.handset.model.other.Search;
import com.syralor.handset.model.response.Place;
import com.syralor.handset.model.response.Supplier;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

import unnamed.CursorMapper;

public final class SearchMapper extends CursorMapper {
    @Override
    public final ContentValues map(Object obj) {
        // Any object that is not a Search throws ClassCastException here.
        Search search = (Search) obj;
        ContentValues contentValues = new ContentValues();
        contentValues.put("searched_at", Long.valueOf(search.getSearchedAt()));
        // SQLite keeps this boolean as an integer 1 or 0, which is why the read side tests getInt
        // against zero.
        contentValues.put("is_pay_local", Boolean.valueOf(search.isPayLocal()));
        contentValues.put("driver_age", Integer.valueOf(search.getDriverAge()));
        // Only the instant is kept as epoch millis, so the time zone of the DateTime is lost.
        contentValues.put("pick_up_at", Long.valueOf(search.getPickUpAt().getMillis()));
        contentValues.put("drop_off_at", Long.valueOf(search.getDropOffAt().getMillis()));
        Gson gson = new Gson();
        contentValues.put("pick_up_place", gson.toJson(search.getPickUpPlace()));
        contentValues.put("drop_off_place", gson.toJson(search.getDropOffPlace()));
        contentValues.put("supplier_list", gson.toJson(search.getSuppliers()));
        return contentValues;
    }

    @Override
    public final Object map(Cursor cursor) {
        Search search = null;
        // A null or closed cursor yields null. Otherwise the cursor's current row is read and the
        // cursor is not moved.
        if (cursor != null && !cursor.isClosed()) {
            Gson gson = new Gson();
            // Times come back in UTC whatever zone they were saved in.
            search = new Search(
                    cursor.getInt(cursor.getColumnIndex("is_pay_local")) != 0,
                    cursor.getInt(cursor.getColumnIndex("driver_age")),
                    new DateTime(cursor.getLong(cursor.getColumnIndex("pick_up_at")), DateTimeZone.UTC),
                    new DateTime(cursor.getLong(cursor.getColumnIndex("drop_off_at")), DateTimeZone.UTC),
                    (Place) gson.fromJson(cursor.getString(cursor.getColumnIndex("pick_up_place")), Place.class),
                    (Place) gson.fromJson(cursor.getString(cursor.getColumnIndex("drop_off_place")), Place.class)
            );
            // The TypeToken keeps the element type, which erasure would drop, so Gson builds
            // Supplier objects rather than generic maps.
            Type type = new TypeToken<ArrayList<Supplier>>() {
            }.getType();
            search.setSuppliers((List<Supplier>) gson.fromJson(cursor.getString(cursor.getColumnIndex("supplier_list")), type));
            // searched_at is not a constructor argument, so it is set afterwards.
            search.setSearchedAt(cursor.getLong(cursor.getColumnIndex("searched_at")));
        }
        return search;
    }
}
