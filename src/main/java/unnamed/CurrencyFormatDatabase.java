/*
 * Keeps currency display formats in a SQLite table keyed by currency code, behind a lazily created
 * singleton that holds one open writable database. findByCode reads a row back into a
 * CurrencyFormat and save writes one, each logging any SQLiteException through Logger2 instead of
 * throwing.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.syralor.rcnetwork.currencies.CurrencyFormat;

public final class CurrencyFormatDatabase extends SQLiteOpenHelper {
    /**
     * Projection order for findByCode; _id is not read.
     */
    public final static String[] columns = {"code", "prefix", "suffix", "decimals", "decPoint", "thousandsSep"};
    public static CurrencyFormatDatabase db;
    public SQLiteDatabase database;

    public CurrencyFormatDatabase(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    /**
     * Not synchronized; the first call's context builds the instance, and later calls ignore their
     * argument.
     */
    public static CurrencyFormatDatabase getInstance(Context context) {
        if (db == null) {
            CurrencyFormatDatabase currencyFormatDatabase = new CurrencyFormatDatabase(context, "currency_formats.db", null, 1);
            currencyFormatDatabase.database = currencyFormatDatabase.getWritableDatabase();
            currencyFormatDatabase.database = currencyFormatDatabase.getWritableDatabase();
            db = currencyFormatDatabase;
        }
        return db;
    }

    @Override
    public final void onCreate(SQLiteDatabase sQLiteDatabase) {
        sQLiteDatabase.execSQL("CREATE TABLE currency_formats (_id INTEGER PRIMARY KEY AUTOINCREMENT , code TEXT , prefix TEXT , suffix TEXT , decimals INTEGER , decPoint TEXT , thousandsSep TEXT  )");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops the table, so all saved formats are lost on upgrade.
        db.execSQL("DROP TABLE IF EXISTS currency_formats");
        db.execSQL("CREATE TABLE currency_formats (_id INTEGER PRIMARY KEY AUTOINCREMENT , code TEXT , prefix TEXT , suffix TEXT , decimals INTEGER , decPoint TEXT , thousandsSep TEXT  )");
    }

    public final CurrencyFormat findByCode(String code) {
        String[] strArr = {code};
        CurrencyFormat currencyFormat = null;
        try {
            Cursor query = this.database.query("currency_formats", columns, "code = ? ", strArr, null, null, null);
            // With no matching row the cursor is left before the first row; the result then
            // depends on currencyFromCursor.
            query.moveToFirst();
            new CurrencyLocationMapper(0);
            currencyFormat = CurrencyLocationMapper.currencyFromCursor(query);
            query.close();
        } catch (SQLiteException e) {
            // On SQLiteException the method returns null.
            Logger2.log("v11", e.toString(), true);
        }
        return currencyFormat;
    }

    public final void save(CurrencyFormat currencyFormat) {
        try {
            // The table has no unique constraint on code and _id is generated, so the REPLACE
            // below acts as a plain insert; this delete is what keeps one row per code.
            this.database.execSQL("DELETE FROM currency_formats WHERE code = ? ;", new Object[]{currencyFormat.getCode()});
            this.database.execSQL("REPLACE INTO currency_formats ( code,  prefix,  suffix,  decimals,  decPoint,  thousandsSep )  VALUES ( ? , ? , ?, ? , ? , ? );", new Object[]{currencyFormat.getCode(), currencyFormat.getPrefix(), currencyFormat.getSuffix(), Integer.valueOf(currencyFormat.getDecimals()), currencyFormat.getDecPoint(), currencyFormat.getThousandsSep()});
        } catch (SQLiteException e) {
            Logger2.log("v11", e.toString(), true);
        }
    }
}
