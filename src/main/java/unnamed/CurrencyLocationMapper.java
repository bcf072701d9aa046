/*
 * Converts between database rows and two kinds of objects, chosen once per instance by mode:
 * currency formats for mode 0 and recent search entries for any other value. map(Object) turns an
 * object into ContentValues for writing, and map(Cursor) builds an object from the cursor's
 * current row. Both directions use the same column names, so a row written through one can be read
 * back through the other with the same mode.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;

import com.syralor.rcnetwork.currencies.CurrencyFormat;

public final class CurrencyLocationMapper extends ContentValuesMapper
{
    // 0 maps currency formats, any other value recent searches
    public final int mode;

    /**
     * The mode is fixed for the life of the mapper, so one instance handles only one of the two
     * object kinds.
     */
    public CurrencyLocationMapper(int mode) {
        this.mode = mode;
    }

    /**
     * The argument is cast without a check, so passing the other kind of object for this mode
     * throws ClassCastException.
     */
    @Override
    public final ContentValues map(Object o) {
        switch (mode) {

            case 0: {
                CurrencyFormat currencyFormat = (CurrencyFormat) o;
                ContentValues values = new ContentValues();
                values.put("code", currencyFormat.getCode());
                values.put("prefix", currencyFormat.getPrefix());
                values.put("suffix", currencyFormat.getSuffix());
                values.put("decimals", currencyFormat.getDecimals());
                values.put("decPoint", currencyFormat.getDecPoint());
                values.put("thousandsSep", currencyFormat.getThousandsSep());
                return values;
            }

            default: {
                return locationToValues((RecentSearchEntity) o);
            }
        }
    }


    /**
     * Mode 0 gets null back for a null, closed or empty cursor; other modes get null only for a
     * closed cursor, and a null cursor there throws NullPointerException. Either way the cursor
     * must already be moved onto a row.
     */
    @Override
    public final Object map(Cursor cursor) {
        switch (mode) {

            case 0: {
                return currencyFromCursor(cursor);
            }

            default: {
                if (cursor.isClosed()) {
                    return null;

                } else {
                    // Each column is looked up by name; a missing column makes getColumnIndex
                    // return -1 and the read fails. Argument order must match the
                    // RecentSearchEntity constructor: pick-up fields first, then drop-off fields,
                    // then search time, image URL and driver age.
                    return new RecentSearchEntity(cursor.getLong(cursor.getColumnIndex("pick_up_location_id")), cursor.getString(cursor.getColumnIndex("pick_up_location_type")), cursor.getString(cursor.getColumnIndex("pick_up_location")), cursor.getString(cursor.getColumnIndex("pick_up_city")), cursor.getString(cursor.getColumnIndex("pick_up_country")), cursor.getString(cursor.getColumnIndex("pick_up_date")), cursor.getLong(cursor.getColumnIndex("drop_off_location_id")), cursor.getString(cursor.getColumnIndex("drop_off_location_type")), cursor.getString(cursor.getColumnIndex("drop_off_location")), cursor.getString(cursor.getColumnIndex("drop_off_city")), cursor.getString(cursor.getColumnIndex("drop_off_country")), cursor.getString(cursor.getColumnIndex("drop_off_date")), cursor.getString(cursor.getColumnIndex("time_of_search")), cursor.getString(cursor.getColumnIndex("location_image_url")), cursor.getInt(cursor.getColumnIndex("driver_age")));
                }
            }
        }
    }


    /**
     * Static, so it can be used without a mapper instance; its keys are the same column names the
     * default branch of map(Cursor) reads.
     */
    public static ContentValues locationToValues(RecentSearchEntity location) {
        ContentValues values = new ContentValues();
        values.put("pick_up_location_id", location.getPuLocationId());
        values.put("pick_up_location_type", location.getPuLocationType());
        values.put("pick_up_location", location.getPuLocation());
        values.put("pick_up_city", location.getPuCity());
        values.put("pick_up_country", location.getPuCountry());
        values.put("pick_up_date", location.getPuDate());
        values.put("drop_off_location_id", location.getDoLocationId());
        values.put("drop_off_location_type", location.getDoLocationType());
        values.put("drop_off_location", location.getDoLocation());
        values.put("drop_off_city", location.getDoCity());
        values.put("drop_off_country", location.getDoCountry());
        values.put("drop_off_date", location.getDoDate());
        values.put("time_of_search", location.getTimeOfSearch());
        values.put("location_image_url", location.getLocationImage());
        values.put("driver_age", location.getDriverAge());
        return values;
    }

    public static CurrencyFormat currencyFromCursor(Cursor cursor) {
        // getCount() > 0 only proves the result is not empty; the cursor must still sit on a row,
        // since reading before the first row throws.
        if (cursor != null && !cursor.isClosed() && cursor.getCount() > 0) {
            return new CurrencyFormat(cursor.getString(cursor.getColumnIndex("code")),
                    cursor.getString(cursor.getColumnIndex("prefix")),
                    cursor.getString(cursor.getColumnIndex("suffix")),
                    cursor.getInt(cursor.getColumnIndex("decimals")),
                    cursor.getString(cursor.getColumnIndex("decPoint")),
                    cursor.getString(cursor.getColumnIndex("thousandsSep")));

        } else {
            return null;
        }
    }
}
