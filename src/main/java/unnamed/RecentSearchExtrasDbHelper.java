package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The database of the extras chosen for each recent search (table recentsearchextras, rows keyed
 * by the search's timestamp): the extras screen writes them, a removed extra row deletes its own.
 */
public final class RecentSearchExtrasDbHelper extends SQLiteOpenHelper {
    public static RecentSearchExtrasDbHelper instance;

    public RecentSearchExtrasDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE recentsearchextras ( _id INTEGER PRIMARY KEY AUTOINCREMENT , searched_at INTEGER , type_id TEXT , number INTEGER , currency TEXT , price TEXT );");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
