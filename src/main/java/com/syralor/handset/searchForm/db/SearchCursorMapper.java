/*
 * Converts a Search to and from a database row: map(Object) flattens it into ContentValues, and
 * map(Cursor) rebuilds it from the cursor's current row using the same column names. Times are
 * stored as epoch milliseconds, and places and suppliers as Gson JSON text, so the two methods
 * must change together.
 */
package com.syralor.handset.searchForm.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.google.gson.Gson;
import com.syralor.handset.model.other.Search;
import com.syralor.handset.model.response.Place;

import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

import unnamed.CursorMapper;

public final class SearchCursorMapper extends CursorMapper {
    public SearchCursorMapper() {
    }

    @Override
    public final ContentValues map(Object obj) {
        Search search = (Search) obj;
        ContentValues contentValues = new ContentValues();
        contentValues.put("searched_at", Long.valueOf(search.getSearchedAt()));
        // SQLite keeps the Boolean as an integer, which is why the reading side compares the
        // column with 0.
        contentValues.put("is_pay_local", Boolean.valueOf(search.isPayLocal()));
        contentValues.put("driver_age", Integer.valueOf(search.getDriverAge()));
        // Only the instant is kept, so a Search read back always carries UTC, whatever zone it was
        // saved with.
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
        // Callers get null rather than a Search for a null or closed cursor.
        if (cursor == null || cursor.isClosed()) {
            return null;
        }
        boolean isPayLocal = cursor.getInt(cursor.getColumnIndex("is_pay_local")) != 0;
        int driverAge = cursor.getInt(cursor.getColumnIndex("driver_age"));
        DateTime pickUpAt = new DateTime(cursor.getLong(cursor.getColumnIndex("pick_up_at")), DateTimeZone.UTC);
        DateTime dropOffAt = new DateTime(cursor.getLong(cursor.getColumnIndex("drop_off_at")), DateTimeZone.UTC);
        Gson gson = new Gson();
        Place pickUpPlace = gson.fromJson(cursor.getString(cursor.getColumnIndex("pick_up_place")), Place.class);
        Place dropOffPlace = gson.fromJson(cursor.getString(cursor.getColumnIndex("drop_off_place")), Place.class);
        Search search = new Search(isPayLocal, driverAge, pickUpAt, dropOffAt, pickUpPlace, dropOffPlace);
        // The TypeToken subclass gives Gson the full ArrayList<Supplier> type; a raw List would
        // come back holding generic maps instead of Supplier objects.
        search.setSuppliers((List) gson.fromJson(cursor.getString(cursor.getColumnIndex("supplier_list")), new SupplierListTypeToken().getType()));
        // searchedAt is not a constructor argument, so it is restored afterwards.
        search.setSearchedAt(cursor.getLong(cursor.getColumnIndex("searched_at")));
        return search;
    }
}
