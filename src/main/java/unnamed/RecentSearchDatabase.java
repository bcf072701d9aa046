/*
 * Keeps recent search filters in one SQLite table, recentsearchfilters, with an autoincrement id,
 * a searched_at number, a category and a tag. getInstance hands out one shared helper built on its
 * first call, and deleteSearchedAt removes rows by exact time through that helper.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

public final class RecentSearchDatabase extends SQLiteOpenHelper {

    public static RecentSearchDatabase instance;

    /**
     * Lazily creates the shared instance at version 1; the context of the first call is kept and
     * later contexts are ignored.
     */
    public static RecentSearchDatabase getInstance(final Context context) {
        if (instance == null)
            instance = new RecentSearchDatabase(context, "recentsearchfilters.db", null, 1);
        return instance;
    }

    public RecentSearchDatabase(final Context context, final String name, final SQLiteDatabase.CursorFactory cursorFactory, final int version) {
        super(context, name, cursorFactory, version);
    }

    @Override
    public final void onCreate(final SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL("CREATE TABLE recentsearchfilters (_id INTEGER PRIMARY KEY AUTOINCREMENT , searched_at INTEGER , category TEXT , tag TEXT )");
    }

    @Override
    public final void onUpgrade(final SQLiteDatabase sqLiteDatabase, final int oldVersion, final int newVersion) {
        // Any version change drops the table before recreating it, so all stored searches are
        // lost.
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS recentsearchfilters");
        sqLiteDatabase.execSQL("CREATE TABLE recentsearchfilters (_id INTEGER PRIMARY KEY AUTOINCREMENT , searched_at INTEGER , category TEXT , tag TEXT )");
    }

    public final void deleteSearchedAt(final long time) {
        final SQLiteDatabase writableDatabase = this.getWritableDatabase();
        try {
            // Removes every row whose searched_at equals the bound value, so several rows saved at
            // the same time go at once; an SQLiteException is only logged.
            writableDatabase.execSQL("DELETE FROM recentsearchfilters WHERE searched_at = ? ;", new Object[]{Long.valueOf(time)});
        }
        catch (SQLiteException e) {
            Logger2.log("mk4", e.toString(), true);
        }
        writableDatabase.close();
    }
}
