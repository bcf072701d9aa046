/*
 * SQLite store of the fetched currency list, with one helper per process. replace wipes and
 * rewrites the table inside a transaction. query returns the rows in insertion order, or null when
 * there are none.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.syralor.network.response.Currency;

import java.util.List;

/** The currency list last fetched (CurrencyListRQ), kept on the device with each currency's format. */
public final class CurrencyRates extends SQLiteOpenHelper {
    /**
     * query projects the columns in this order, so cursor index 0 is code and index 4 is decimals.
     */
    public static final String[] columns = {"code", "name", "prefix", "suffix", "decimals", "decPoint", "thousandsSep"};
    private static CurrencyRates instance;

    private CurrencyRates(Context context) {
        super(context, "currency_rates.db", null, 1);
    }

    public static synchronized CurrencyRates getInstance(Context context) {
        if (instance == null) {
            // The application context is used, so the singleton never holds on to the caller's
            // activity.
            instance = new CurrencyRates(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE currencies (_id INTEGER PRIMARY KEY AUTOINCREMENT, code TEXT, name TEXT, prefix TEXT, suffix TEXT, decimals INTEGER, decPoint TEXT, thousandsSep TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade drops the table and creates it again, which loses the stored currencies until
        // the next fetch.
        db.execSQL("DROP TABLE IF EXISTS currencies");
        onCreate(db);
    }

    /** The stored currencies, null when none is stored. */
    public Cursor query(String selection, String[] selectionArgs) {
        // Ordering by the autoincrement _id gives back the order replace inserted. A null
        // selection returns every row.
        Cursor cursor = getReadableDatabase().query("currencies", columns, selection, selectionArgs, null, null, "_id");
        if (cursor.getCount() == 0) {
            // An empty result is closed here and reported as null, so callers test for null rather
            // than for a count.
            cursor.close();
            return null;
        }
        return cursor;
    }

    /** Replaces the stored list with these currencies, in their order. */
    public void replace(List<Currency> currencies) {
        SQLiteDatabase db = getWritableDatabase();
        // The delete and the inserts commit together. If anything throws, endTransaction runs
        // without setTransactionSuccessful and rolls back, keeping the old list.
        db.beginTransaction();
        try {
            // An empty input list leaves the table empty, and query then returns null.
            db.delete("currencies", null, null);
            for (Currency currency : currencies) {
                ContentValues values = new ContentValues();
                values.put("code", currency.getCode());
                values.put("name", currency.getName());
                values.put("prefix", currency.getPrefix());
                values.put("suffix", currency.getSuffix());
                values.put("decimals", currency.getNumberDecimals());
                values.put("decPoint", currency.getDecimalPoint());
                values.put("thousandsSep", currency.getThousandsSeparator());
                db.insert("currencies", null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
